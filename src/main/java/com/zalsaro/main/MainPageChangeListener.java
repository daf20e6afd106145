/*
 * Each page the main pager settles on is stored in the activity's currentIndex and selects the
 * matching bottom tab; scroll offsets and scroll state are ignored.
 */
package com.zalsaro.main;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the bottom tabs in step with the main pager.
 */
final class MainPageChangeListener implements OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
