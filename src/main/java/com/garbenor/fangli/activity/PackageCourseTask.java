package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Hands the loaded videos of the course to the UI thread.
 */
class PackageCourseTask extends TimerTask {

	final VideoCoursewarePackage2VideoActivity activity;

	PackageCourseTask(VideoCoursewarePackage2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoHandler.sendEmptyMessage(1);
	}
}
