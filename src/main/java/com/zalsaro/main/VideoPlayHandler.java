package com.zalsaro.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
			activity.overlayView.setVisibility(View.GONE);
			break;
		}
	}
}
