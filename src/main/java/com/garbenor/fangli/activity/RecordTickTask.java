/*
 * Runs on the timer's thread each period. Each run builds a message with code 1 and sends it to
 * the activity's timerHandler, which handles it on its own looper's thread.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class RecordTickTask extends TimerTask {
	RecordTickTask(RecordLongClickListener recordLongClickListener) {
		this.owner = recordLongClickListener;
	}

	final RecordLongClickListener owner;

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
