/*
 * On the timer thread, sends empty message 2, which PhoneVerificationHandler handles by leaving
 * for the settings screen.
 */
package com.garbenor.fangli.activity;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(2);
	}

	final PhoneVerificationActivity activity;

	TimeoutTask(PhoneVerificationActivity activity) {
		this.activity = activity;
	}
}
