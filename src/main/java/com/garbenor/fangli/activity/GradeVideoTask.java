package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Hands the loaded videos of the grade to the UI thread.
 */
class GradeVideoTask extends TimerTask {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeVideoTask(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoHandler.sendEmptyMessage(1);
	}
}
