/*
 * Shows rank labels as single text rows and colours the row at selectedPosition differently from
 * the rest. The colour is applied only in getView, so a caller that changes selectedPosition must
 * refresh the list before the change shows.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.modle.LabelItem;

class RankAdapter extends BaseListAdapter {
	final ScoreRankActivty activity;

	RankAdapter(ScoreRankActivty scorerankactivty) {
		super();
		activity = scorerankactivty;
		// The first row starts out highlighted.
		selectedPosition = 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		TextView textview;
		if (convertView == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.rank_text_item, null);
			textview = (TextView) row.findViewById(R.id.text);
			row.setTag(textview);
		} else {
			row = convertView;
			textview = (TextView) convertView.getTag();
		}
		textview.setText(((LabelItem) getItem(position)).getName());
		// The colour is set on every bind, not only on inflate, because a recycled row may still
		// carry the highlight from another position.
		if (selectedPosition == position) {
			textview.setTextColor(Color.rgb(255, 112, 0));
		} else {
			textview.setTextColor(Color.rgb(20, 20, 20));
		}
		return row;
	}

	int selectedPosition;
}
