package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Asks the UI thread every few seconds to redraw the rows, so the cache buttons follow the downloads.
 */
class GradePollTask extends TimerTask {

	final VideoCoursewareGrade2VideoActivity activity;

	GradePollTask(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stateHandler.sendEmptyMessage(1);
	}
}
