package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Hands the loaded recommendations to the UI thread's handler.
 */
class RecommendTimerTask extends TimerTask {

	final VideoCoursewareDetailActivity activity;

	RecommendTimerTask(VideoCoursewareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
