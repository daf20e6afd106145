/*
 * View holder for a course row in the course library, filling the cover, title, description and a
 * status icon from a Course.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.Course;

public class CourseViewHolder extends BaseHolder {

	final CourseLibraryActivity activity;
	
	private ImageView coverImage;
	private TextView titleText;
	
	private ImageView statusImage;
	private TextView describeText;
	
	public CourseViewHolder(CourseLibraryActivity activity,View root) {
		super(root);
		this.activity = activity;
		coverImage = (ImageView) root.findViewById(R.id.imageCover);
		titleText = (TextView) root.findViewById(R.id.tvTitle);
		statusImage = (ImageView)root.findViewById(R.id.isDoImage);
		describeText = (TextView)root.findViewById(R.id.tvDescribe);	
	}

	/**
	 * The item must be a Course; any other type fails at the cast.
	 */
	@Override
	public void bind(Object item) {
		Course course = (Course) item;
		CoreApplication.displayImage(coverImage, course.getPic(),R.drawable.default_img);
		titleText.setText(course.getTitle());
		
		// The checks run in order, so "new" wins over "done". A course that is both new and done
		// shows the new icon, and one that is neither shows the waiting icon.
		if(course.isIsnew()){
			statusImage.setImageResource(R.drawable.new_icon);
		}else if(course.isIsdo()){
			statusImage.setImageResource(R.drawable.culturesfinished_help);	
		}else{
			statusImage.setImageResource(R.drawable.waitingfor_help);	
		}
		
		describeText.setText(course.getDescribe());
	}

	
}
