/*
 * Each period, on the timer's thread, sends a code-1 message to timerHandler, the same tick that
 * RecordTickTask sends, stored in the activity's shared message field.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
	TimerTickTask(StartTimerClickListener startTimerClickListener) {
		this.owner = startTimerClickListener;
	}

	final StartTimerClickListener owner;

	@Override
	public void run() {
		if (owner.activity.message == null) {
			owner.activity.message = new Message();
		} else {
			owner.activity.message = Message.obtain();
		}
		owner.activity.message.what = 1;
		owner.activity.timerHandler.sendMessage(owner.activity.message);
	}
}
