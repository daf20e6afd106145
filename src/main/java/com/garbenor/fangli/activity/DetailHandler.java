/*
 * Handles messages on the looper of the thread that created it. Message 1 rebuilds the
 * recommendation list's adapter from the activity's recommendCourses, and every other message code
 * is ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.CourseRecommendAdapter;

/**
 * Shows the recommended courses (message 1) in the detail screen's list.
 */
class DetailHandler extends Handler {

	final VideoCoursewareDetailActivity activity;

	DetailHandler(VideoCoursewareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// A new adapter is built on each message 1, so the list always shows the current
			// contents of recommendCourses.
			activity.recommendAdapter = new CourseRecommendAdapter(activity, activity.recommendCourses);
			activity.recommendList.setAdapter(activity.recommendAdapter);
			activity.recommendAdapter.notifyDataSetChanged();
		}
	}
}
