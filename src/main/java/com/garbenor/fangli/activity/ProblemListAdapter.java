/*
 * List adapter that shows each LabelItem's name and colors the row at selectedPosition orange and
 * every other row near black.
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

class ProblemListAdapter extends BaseListAdapter {

	/**
	 * Starts at 0, so the first row is highlighted until the field changes.
	 */
	int selectedPosition = 0;
	
	final android.app.Activity activity;
	ProblemListAdapter(android.app.Activity activity){
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fl_problem_listview_item, null);
			textView = (TextView) convertView.findViewById(R.id.tv_listview_item);
			// The tag holds the TextView itself, so a recycled row skips the lookup.
			convertView.setTag(textView);
		}else{
			textView = (TextView) convertView.getTag();
		}
		LabelItem labelItem = (LabelItem) getItem(position);
		String name = labelItem.getName();
		textView.setText(name);
		// Both branches set the color, so a recycled row never keeps the highlight from its old
		// position.
		if(selectedPosition == position){
			textView.setTextColor(Color.rgb(255, 112, 0));
		}else{
			textView.setTextColor(Color.rgb(20, 20, 20));
		}
		return convertView;
	}
	
}
