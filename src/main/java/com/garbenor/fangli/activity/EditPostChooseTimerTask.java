package com.garbenor.fangli.activity;

import java.util.TimerTask;

/**
 * Runs on the chooser's timer thread and hands the close over to its handler.
 */
class EditPostChooseTimerTask extends TimerTask {

	final EditPostChooseActivity activity;

	EditPostChooseTimerTask(EditPostChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
