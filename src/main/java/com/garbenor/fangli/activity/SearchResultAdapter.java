/*
 * Lists User search results in rows inflated from item_subscribe. Each new row stores a
 * SearchResultHolder as its tag. Every getView call, for a fresh or recycled row, rebinds that
 * holder to the user at the given position.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;

class SearchResultAdapter extends BaseListAdapter {

	SearchResultAdapter(ShowSearchResult showsearchresult) {
		super();
		activity = showsearchresult;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		SearchResultHolder holder = null;
		if (convertView == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_subscribe, null);
			holder = new SearchResultHolder(this, v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (SearchResultHolder) v.getTag();
		}
		// The item at each position must be a User.
		holder.bindUser((User) getItem(position));
		return v;
	}

	final ShowSearchResult activity;
}
