package com.zalsaro.main;

import android.os.Handler;
import android.os.Message;

/**
 * Carries gesture feedback to the UI thread. what 0 shows volume, 1 shows brightness, and 2 hides
 * the indicator.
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
			// message.obj must not be null for what 0 or 1, or toString throws.
			activity.gestureIndicator.showVolume(message.obj.toString());
			break;
		case 1:
			activity.gestureIndicator.showBrightness(message.obj.toString());
			break;
		case 2:
			// 8 is View.GONE.
			activity.indicatorLayout.setVisibility(8);
			break;
		}
	}
}
