/*
 * Timer task that sends message 1 to the activity's handler, so LoginHandler does the redirect
 * work.
 */
package com.garbenor.fangli.activity;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {
	final LoginActivity activity;
	LoginTimerTask(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
