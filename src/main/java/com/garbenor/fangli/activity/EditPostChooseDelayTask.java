package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Runs on the chooser's timer thread and hands the close over to its handler.
 */
class EditPostChooseDelayTask extends TimerTask {

	final EditPostChooseActivity activity;

	EditPostChooseDelayTask(EditPostChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
