/*
 * Adapter for the course category list that highlights one selected row, orange against near-black
 * for the rest.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CourseClass;

public class CourseClassAdapter extends BaseListAdapter {

	final CourseLibraryActivity activity;
	/**
	 * Starts at 0, so the first category is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;//当前选中的item
	
	public CourseClassAdapter(CourseLibraryActivity activity){
		this.activity = activity;
		
	}
	
	/**
	 * Redraws every visible row so the highlight moves at once.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		TextView tv;
		// The row's tag holds its TextView, so recycled rows skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_type, null);
			tv = (TextView) convertView.findViewById(R.id.title_course);
			convertView.setTag(tv);
		}else{
			tv = (TextView) convertView.getTag();
		}
		
		CourseClass cour = (CourseClass) getItem(position);
		
		tv.setText(cour.getName());
		
		// Only the row whose index equals selectedPosition is drawn orange (255, 112, 0).
		if(selectedPosition==position){
			tv.setTextColor(Color.rgb(255, 112, 0));
		}else{
			tv.setTextColor(Color.rgb(20, 20, 20));
			
		}
		return convertView;
	}

}
