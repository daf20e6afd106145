/*
 * Runs the activity's downloadFile for one url on a background thread; any exception is swallowed,
 * so a failure leaves no trace.
 */
package com.garbenor.fangli.activity;

class SoundFileLoadThread extends Thread {
	SoundFileLoadThread(SoundRecordDetailActivity soundRecordDetailActivity, String url) {
		activity = soundRecordDetailActivity;
		this.url = url;
	}

	final SoundRecordDetailActivity activity;
	final String url;

	@Override
	public void run() {
		try {
			activity.downloadFile(url);
			return;
		} catch (Exception localException) {
		}
	}
}
