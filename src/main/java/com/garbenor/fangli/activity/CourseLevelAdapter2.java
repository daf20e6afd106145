/*
 * List adapter for a ListenCourseActivity that inflates one listen_course_level_item2 row per item
 * and hands each item to a CourseLevelViewHolder for binding.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.modle.Course;

public class CourseLevelAdapter2 extends BaseListAdapter {
    final ListenCourseActivity activity;
    
    public CourseLevelAdapter2(ListenCourseActivity activity){
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CourseLevelViewHolder holder = null;
    	if(null == convertView){
    		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listen_course_level_item2, null);
    		holder = new CourseLevelViewHolder(convertView);
    		// The holder is stored as the tag so a recycled row reuses it instead of creating a
    		// new one.
    		convertView.setTag(holder);
    	}else{
    		holder = (CourseLevelViewHolder)convertView.getTag();
    	}
    	
    	// Items must be Course.Course_Levle objects; any other type fails the cast.
    	holder.bindLevel((Course.Course_Levle)getItem(position));
        return convertView;
    }
}
