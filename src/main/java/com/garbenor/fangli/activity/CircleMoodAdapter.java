/*
 * Builds mood rows for a BaseCircleMoodActivity, inflating the row layout only when no recycled
 * view is given and keeping a CircleMoodViewHolder in the view's tag, which bindMood refreshes for
 * the item at each position.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.modle.CircleMood;

public class CircleMoodAdapter extends BaseListAdapter {

	final BaseCircleMoodActivity activity;

	protected CircleMoodAdapter(BaseCircleMoodActivity basecirclemoodactivity) {
		activity = basecirclemoodactivity;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		CircleMoodViewHolder circlemoodviewholder;
		// A recycled view already carries its holder, so listeners wired in the holder's
		// constructor are set once per row view, not once per bind.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.circle_mood_item, null);
			circlemoodviewholder = new CircleMoodViewHolder(this, view);
			view.setTag(circlemoodviewholder);
		} else {
			circlemoodviewholder = (CircleMoodViewHolder) view.getTag();
		}

		CircleMood circlemood = (CircleMood) getItem(i);
		circlemoodviewholder.bindMood(circlemood);
		return view;
	}
}
