/*
 * Hides the main screen's splash image if it is still showing, then replays the page-selected
 * callback for the current page.
 */
package com.zalsaro.main;

import android.view.View;

final class MainBannerHideRunnable implements Runnable {
	final MainActivity activity;

	MainBannerHideRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.splashImage.getVisibility() == View.VISIBLE) {
			activity.splashImage.setVisibility(View.GONE);
			// The listener may not be set yet, in which case only the image is hidden.
			if (activity.pageChangeListener != null) {
				activity.pageChangeListener
						.onPageSelected(activity.currentIndex);
			}
		}
	}
}
