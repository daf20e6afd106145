/*
 * ViewHolderFactory for the rank list's header row: it inflates top_asset_list_item and binds
 * views with RankSimpleHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;

public class RankHeaderHolderFactory implements ViewHolderFactory{

	final RankListActivity activity;
	
	private View cachedView;
	public RankHeaderHolderFactory(RankListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public BaseHolder createHolder(View view) {
		return new RankSimpleHolder(activity,view);
	}

	@Override
	public View createView() {
		// The view is inflated on the first call, and that same instance is returned on every
		// later call.
		if(cachedView == null){
			cachedView = LayoutInflater.from(activity).inflate(R.layout.top_asset_list_item, null);
		}
		return cachedView;
	}

	@Override
	public boolean canReuse(View view) {
		// True for a null or untagged view, or for one whose tag is not a RankSimpleHolder.
		return view == null || view.getTag() == null || !(view.getTag() instanceof RankSimpleHolder);
	}

}
