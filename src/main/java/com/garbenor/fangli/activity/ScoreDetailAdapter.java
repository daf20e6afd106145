/*
 * List adapter for score details: each row shows a NameValuePair2 as its name followed by a colon,
 * with the value beside it.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.NameValuePair2;

class ScoreDetailAdapter extends BaseListAdapter {

	final ScoreDetailActivty activity;

	ScoreDetailAdapter(ScoreDetailActivty scoredetailactivty) {
		super();
		activity = scoredetailactivty;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ScoreDetailHolder holder;
		// A row is inflated only when there is no view to recycle. Its holder is stored as the tag
		// so a recycled view reuses the text views it already looked up.
		if (v == null) {
			holder = new ScoreDetailHolder(this);
			v = LayoutInflater.from(activity)
					.inflate(R.layout.score_text_item, null);
			holder.titleText = (TextView) v.findViewById(R.id.name_teview);
			holder.valueText = (TextView) v.findViewById(R.id.score_text_teview);
			v.setTag(holder);
		} else {
			holder = (ScoreDetailHolder) v.getTag();
		}
		
		NameValuePair2 nameValue = (NameValuePair2) getItem(position);
		// For example, name "Math" with value "90" shows "Math:" and "90".
		holder.titleText.setText(nameValue.getName()+":");
		holder.valueText.setText(nameValue.getValue());
		return v;
	}
}
