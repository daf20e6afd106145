/*
 * Opens BuyVideoDetailActivity for the tapped recommendation, using the click position as an index
 * into the activity's recommendations list.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.modle.WebCourseGrade;

class CourseGradeItemClickListener implements AdapterView.OnItemClickListener {
	final VideoFLGroupChatCoursewareDetailActivity activity;

	CourseGradeItemClickListener(
			VideoFLGroupChatCoursewareDetailActivity videoflgroupchatcoursewaredetailactivity) {
		activity = videoflgroupchatcoursewaredetailactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// A null or empty list makes the click do nothing; the item's id is unboxed with
		// intValue(), so it must be non-null.
		if (activity.recommendations != null && activity.recommendations.size() > 0) {
			WebCourseGrade webcoursegrade = (WebCourseGrade) activity.recommendations
					.get(i);
			BuyVideoDetailActivity.start(activity, webcoursegrade.getId()
					.intValue());
		}
	}
}
