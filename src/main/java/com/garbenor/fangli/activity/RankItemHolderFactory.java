/*
 * ViewHolderFactory for ordinary rank rows: each createView inflates a fresh disc_list_item view,
 * and createHolder wraps a view in a RankItemHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;

public class RankItemHolderFactory implements ViewHolderFactory{

	final RankListActivity activity;
	
	public RankItemHolderFactory(RankListActivity activity){
		this.activity = activity;
	
	}
	
	@Override
	public BaseHolder createHolder(View view) {
		return new RankItemHolder(activity,view);
	}

	@Override
	public View createView() {
		return LayoutInflater.from(activity).inflate(R.layout.disc_list_item, null);
	}

	@Override
	public boolean canReuse(View view) {
		// True for a null or untagged view, or for one whose tag is not a RankItemHolder.
		return view == null || view.getTag() == null || !(view.getTag() instanceof RankItemHolder);
	}

}
