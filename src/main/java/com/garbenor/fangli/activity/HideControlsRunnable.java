package com.garbenor.fangli.activity;

/**
 * Hides the video's control bar some seconds after it was shown.
 */
class HideControlsRunnable implements Runnable {

	final FLVideoGroupChatActivity activity;

	HideControlsRunnable(FLVideoGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.controlBar.setVisibility(android.view.View.GONE);
		activity.hideScheduled = false;
	}
}
