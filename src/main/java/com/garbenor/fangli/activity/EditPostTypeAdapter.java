/*
 * Adapter for the post label list that highlights the selected label in orange and the rest in
 * near-black.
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

class EditPostTypeAdapter extends BaseListAdapter {

	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	int selectedPosition = -1;
	final EditPostActivity activity;
	
	EditPostTypeAdapter(EditPostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_course_type, null);
			tv = (TextView) convertView.findViewById(R.id.title_course);
			// The row's tag keeps its TextView, so a recycled row skips findViewById.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}

		LabelItem item = (LabelItem)getItem(position);

		tv.setText(item.getName());

		// Only the row whose index equals selectedPosition is drawn orange.
		if (selectedPosition==position) {
			tv.setTextColor(Color.rgb(255, 112, 0));
		} else {
			tv.setTextColor(Color.rgb(20, 20, 20));
		}
		return convertView;
	}

}
