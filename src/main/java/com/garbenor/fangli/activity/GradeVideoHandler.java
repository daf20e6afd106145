/*
 * On any message, ends the loading indicator and sets a new video adapter over videoList, keyed by
 * the static gradeId as a string. The adapter is kept in the activity's field for later redraws.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;

/**
 * Shows the grade's videos, with their cache buttons, once they are loaded.
 */
class GradeVideoHandler extends Handler {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeVideoHandler(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingAnimation.stop();
		activity.findViewById(R.id.loading_image).setVisibility(android.view.View.GONE);
		activity.videoAdapter = new Courseware2VideoAdapter(activity, activity.videoList,
				VideoCoursewareGrade2VideoActivity.gradeId + "");
		activity.listView.setAdapter(activity.videoAdapter);
	}
}
