/*
 * Listens for tab changes on the main screen and takes no action when a tab changes.
 */
package com.garbenor.fangli.activity;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	@Override
	public void onTabChanged(String arg0) {
	}

	final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}
}
