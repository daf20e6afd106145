/*
 * Dialog button listener that reports the chosen course to the activity and then closes the
 * dialog.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.Course;

class CourseSelectListener implements OnClickListener{

	final CourseLibraryActivity activity;
	final Course course;
	final Dialog dialog;
	
	CourseSelectListener(CourseLibraryActivity activity,Course course,Dialog dialog){
		this.activity = activity;
		this.course = course;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Event 85 carries the course id along with the whole Course object, and it is pushed
		// before the dialog is cancelled.
		activity.pushEvent(EventCodes.eventId85, course.getId(),course);
		dialog.cancel();
	}

}
