package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the video rows, so the cache buttons show the downloads' progress.
 */
class GradeStateHandler extends Handler {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeStateHandler(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.videoAdapter != null) {
			activity.videoAdapter.notifyDataSetChanged();
		}
	}
}
