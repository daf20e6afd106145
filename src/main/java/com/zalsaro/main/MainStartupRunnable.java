/*
 * Runs the main screen's startup. A logged-in user with no nickname is first sent to the basic
 * settings screen, marked for initialization, and the main views are set up in every case.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.text.TextUtils;

import com.zalsaro.setting.BasicSettingActivity;
import com.garbenor.fangli.FLApplication;

final class MainStartupRunnable implements Runnable {
	final MainActivity activity;

	MainStartupRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (FLApplication.isLoggedIn()
				&& TextUtils.isEmpty(FLApplication.getNickName())) {
			Intent intent = new Intent(activity.getApplicationContext(),
					BasicSettingActivity.class);
			intent.putExtra("initialize", true);
			activity.startActivity(intent);
		}
		// startActivity does not block, so the views are built even while the settings screen is
		// opening.
		activity.initViews();
	}
}
