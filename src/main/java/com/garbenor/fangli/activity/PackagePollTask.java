package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Asks the UI thread every few seconds to redraw the rows, so the cache buttons follow the downloads.
 */
class PackagePollTask extends TimerTask {

	final VideoCoursewarePackage2VideoActivity activity;

	PackagePollTask(VideoCoursewarePackage2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(1);
	}
}
