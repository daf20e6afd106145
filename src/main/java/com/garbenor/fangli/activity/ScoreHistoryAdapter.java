/*
 * List adapter for score history: each row shows a ClassInfo's name and its time formatted as
 * month-day. Row views are reused through a TextViewHolder kept in the tag.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ClassInfo;

class ScoreHistoryAdapter extends BaseListAdapter {

	final ScoreHistoryActivty activity;

	ScoreHistoryAdapter(ScoreHistoryActivty scorehistoryactivty) {
		super();
		activity = scorehistoryactivty;
	}
	
	/**
	 * Uses the pattern MM-dd via AppUtils.formatTimestamp, so the year is not shown.
	 */
	private String formatDate(String dateString){
		return AppUtils.formatTimestamp("MM-dd", dateString);
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TextViewHolder holder;
		if (v == null) {
			holder = new TextViewHolder(this);
			v = LayoutInflater.from(activity)
					.inflate(R.layout.score_history_item, null);
			holder.titleView = (TextView) v
					.findViewById(R.id.hisName);
			holder.valueView = (TextView) v
					.findViewById(R.id.hisTime);
			
			v.setTag(holder);
		} else {
			holder = (TextViewHolder) v.getTag();
		}
		ClassInfo classInfo = (ClassInfo) getItem(position);
		String name = classInfo.getName();
		// For a current user with role "2", the name is prefixed with the ClassInfo's user name
		// and a colon: userName "A" and name "Math" give "A:Math".
		if(FLApplication.getCurrentUser().getRole().equals("2")){
			name = classInfo.getUserName()+":"+name;
		}
		holder.titleView.setText(name);
		holder.valueView.setText(formatDate(classInfo.getTime()));
		
		return v;
	}

}
