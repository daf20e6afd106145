/*
 * Builds rows for a BaseCircleListActivity list, inflating the row layout only when no recycled
 * view is given and caching a CircleMoodHolder in the view's tag.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.modle.CircleMood;

public class BaseCircleListAdapter extends BaseListAdapter {

	final BaseCircleListActivity activity;

	protected BaseCircleListAdapter(
			BaseCircleListActivity basecirclelistactivity) {
		activity = basecirclelistactivity;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		CircleMoodHolder circlemoodholder;
		// A recycled view already carries its holder in the tag, so each row view keeps exactly
		// one holder and is rebound with the item at position i.
		if (view == null) {
			view = View.inflate(activity, R.layout.circle_mood_list_item, null);
			circlemoodholder = new CircleMoodHolder(this, view);
			view.setTag(circlemoodholder);
		} else {
			circlemoodholder = (CircleMoodHolder) view.getTag();
		}

		CircleMood circlemood = (CircleMood) getItem(i);
		circlemoodholder.bindMood(circlemood);
		return view;
	}
}
