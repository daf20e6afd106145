/*
 * Shows name and score pairs from RankDetailItem entries. Each row caches its two text views in a
 * ScoreDetailHolder2 stored as the row's tag, so recycled rows skip findViewById.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.RankDetailItem;

class ScoreDetailAdapter2 extends BaseListAdapter {
	final ScoreRankActivty activity;

	ScoreDetailAdapter2(ScoreRankActivty scoreRankActivty) {
		super();
		this.activity = scoreRankActivty;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ScoreDetailHolder2 holder;
		if (view == null) {
			holder = new ScoreDetailHolder2(this);
			view = LayoutInflater.from(activity).inflate(R.layout.item_rank_detail2, null);
			holder.nameView = (TextView) view.findViewById(R.id.detail_name);
			holder.scoreView = (TextView) view.findViewById(R.id.detail_value);
			view.setTag(holder);
		} else {
			// A recycled row must have been created by this method, because its tag is cast to
			// ScoreDetailHolder2.
			holder = (ScoreDetailHolder2) view.getTag();
		}
		RankDetailItem item = (RankDetailItem) getItem(position);
		holder.nameView.setText(item.getName());
		// Both views are rewritten on every call, so a recycled row never shows stale values.
		holder.scoreView.setText(item.getScore());
		return view;
	}
}
