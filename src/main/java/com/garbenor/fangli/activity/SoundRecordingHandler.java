package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the advert gallery to the position that PlaybackPositionTask sends (message 1, "pos").
 */
class SoundRecordingHandler extends Handler {

	final SoundRecordingActivity activity;

	SoundRecordingHandler(SoundRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.gallery.setSelection(msg.getData().getInt("pos"));
		}
	}
}
