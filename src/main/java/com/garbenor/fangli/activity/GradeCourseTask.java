package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Hands the loaded courses of the package to the UI thread.
 */
class GradeCourseTask extends TimerTask {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeCourseTask(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(1);
	}
}
