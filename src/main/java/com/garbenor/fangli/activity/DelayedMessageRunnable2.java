/*
 * Waits three seconds, then sends the activity's current sound list to its UI handler under the
 * message code given at construction, so the list is handled on that handler's thread. Because it
 * sleeps, it belongs on a background thread.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

class DelayedMessageRunnable2 implements Runnable {
	DelayedMessageRunnable2(SoundRecordingActivity soundRecordingActivity,
			int paramInt) {
		activity = soundRecordingActivity;
		what = paramInt;
	}

	final SoundRecordingActivity activity;
	final int what;

	@Override
	public void run() {
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
		Message localMessage = activity.uiHandler.obtainMessage();
		localMessage.what = what;
		localMessage.obj = activity.getSoundList();
		activity.uiHandler.sendMessage(localMessage);
	}
}
