/*
 * Click handler tied to one course: a click pushes event eventId85 to the listening activity,
 * passing the course id and the course itself.
 */
package com.garbenor.fangli.activity;

import android.view.View;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.Course;

class CourseClickListener implements View.OnClickListener{
	final ListenCourseActivity activity;
	final Course course;
	
	CourseClickListener(ListenCourseActivity activity, Course course){
		this.activity = activity;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		 activity.pushEvent(EventCodes.eventId85,course.getId(),course);
	}
}
