/*
 * Starts the package video screen with the id of the course at the tapped position in the
 * activity's courseList, so positions must match the order of that list.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.modle.WebCourseGrade;

/**
 * Opens the videos of a tapped course of the package.
 */
class GradeItemClickListener2 implements AdapterView.OnItemClickListener {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeItemClickListener2(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoCoursewarePackage2VideoActivity.start(activity,
				((WebCourseGrade) activity.courseList.get(position)).getId());
	}
}
