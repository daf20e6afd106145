/*
 * Merges the contact tab's adapters into one list for the tab activity.
 */
package com.garbenor.fangli.activity;

import android.widget.BaseAdapter;

import com.garbenor.adapter.MergeAdapter;

/**
 * 联系人tab的合并adapter，视图类型最小为1
 */
public class TabPagerAdapter extends MergeAdapter{
	final TabConstractActivity activity;
	public TabPagerAdapter(TabConstractActivity activity){
		this.activity = activity;
	}
	
	/** 除最后一个adapter外的条目总数 */
	public int getTotalCount(){
		int totalCount = 0;
		int size = this.adapters.size();
		// Every adapter must be a BaseAdapter; for example counts 1, 5 and 3 give 6, and with
		// fewer than two adapters the result is 0.
		for(int i = 0; i < (size - 1); i++){
			BaseAdapter adapter = (BaseAdapter) this.adapters.get(i);
			totalCount += adapter.getCount();
		}
		
		return totalCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = super.getItemViewType(position);
		// A merged type of 0 becomes 1, so types 0 and 1 share one recycling bucket.
		if(type == 0){
			type = 1;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		int count = super.getViewTypeCount();
		if(count == 0){
			count = 1;
		}
		return count;
	}
}
