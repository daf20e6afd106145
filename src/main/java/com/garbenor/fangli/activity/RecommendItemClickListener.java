/*
 * Opens the purchase screen for the recommended course at the tapped position, passing the course
 * id as an int.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.modle.WebCourseGrade;

/**
 * Opens the purchase detail of a tapped recommended course.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final VideoCoursewareDetailActivity activity;

	RecommendItemClickListener(VideoCoursewareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps while the recommendations are null or when the position is past the end of
		// the list.
		if (activity.recommendCourses != null && position < activity.recommendCourses.size()) {
			BuyVideoDetailActivity.start(activity,
					((WebCourseGrade) activity.recommendCourses.get(position)).getId().intValue());
		}
	}
}
