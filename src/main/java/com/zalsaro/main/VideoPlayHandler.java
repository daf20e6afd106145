package com.zalsaro.main;

import android.os.Handler;
import android.os.Message;

/**
 * Carries the clock and gesture feedback to the UI thread: what 0 shows the time in the controls,
 * 2 hides the gesture overlay.
 */
class VideoPlayHandler extends Handler {
	final VideoPlayActivity activity;

	VideoPlayHandler(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			// The clock text from run().
			activity.mediaController.setTime(message.obj.toString());
			break;
		case 2:
			// 8 is View.GONE.
			activity.overlayView.setVisibility(8);
			break;
		}
	}
}
