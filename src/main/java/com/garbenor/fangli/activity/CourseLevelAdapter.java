/*
 * Adapter for course levels that inflates course_item_level rows and binds each Course_Levle
 * through a CourseLevelViewHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.Course.Course_Levle;

public class CourseLevelAdapter extends BaseListAdapter {

	final CourseLibraryActivity activity;
	
	public CourseLevelAdapter(CourseLibraryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseLevelViewHolder holder;
		// A new row gets a holder stored in its tag; a recycled row reuses that holder, so views
		// are looked up once per row.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item_level, null);
			holder = new CourseLevelViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CourseLevelViewHolder)convertView.getTag();
		}
		holder.bindLevel((Course_Levle)getItem(position));
		return convertView;
	}

}
