/*
 * Shows each LabelItem name in a work-list row, with the row at selectedIndex in orange and all
 * others in near-black.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.LabelItem;

class WorkAdapter extends BaseListAdapter {

	final AllWorkActivity activity;
	/**
	 * Read on each getView, so a change shows only as rows are redrawn; starts on the first row.
	 */
	int selectedIndex = 0;
	
	WorkAdapter(AllWorkActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eval_work_item, null);
			tv = (TextView) convertView.findViewById(R.id.eval_work_item_name);
			// The tag holds the TextView itself, serving as the row's holder.
			convertView.setTag(tv);
		}else{
			tv = (TextView) convertView.getTag();
		}
		LabelItem item = (LabelItem) getItem(position);
		tv.setText(item.getName());
		// Every row gets a color set, so a recycled view never keeps a stale highlight.
		if (selectedIndex == position) {
			tv.setTextColor(Color.rgb(255, 112, 0));
		} else {
			tv.setTextColor(Color.rgb(20, 20, 20));
		}
		return convertView;
	}
	
	
}
