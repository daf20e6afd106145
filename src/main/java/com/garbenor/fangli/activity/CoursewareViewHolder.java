/*
 * Holds the four views of one courseware row so CoursewareAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;

public class CoursewareViewHolder {
	
	final CoursewareAdapter adapter;
	protected ImageView thumbnail;
	
	protected TextView nameView;
	protected TextView knowledgeView;
	protected TextView timeView;

	
	public CoursewareViewHolder(CoursewareAdapter adapter,View view)
	{
		this.adapter = adapter;
		// The row must be inflated from courseware_grade_video_item, or these lookups return null.
		thumbnail = (ImageView) view.findViewById(R.id.courseware_grade_video_item_thumbnail);
		nameView = (TextView) view.findViewById(R.id.name_text);
		knowledgeView = (TextView) view.findViewById(R.id.knowledge_text);
		timeView = (TextView) view.findViewById(R.id.time_text);

		
	}
	
	
}
