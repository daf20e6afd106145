/*
 * Hides the main activity's hint image when run.
 */
package com.zalsaro.main;

import android.view.View;

final class MainHideRunnable implements Runnable {
	final MainActivity activity;

	MainHideRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hintImage.setVisibility(View.GONE);
	}
}
