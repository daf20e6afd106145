/*
 * Turns each battery broadcast into a percent string for the player's media controller.
 */
package com.zalsaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Shows the battery level in the player's controls.
 */
final class BatteryLevelReceiver extends BroadcastReceiver {
	final VideoPlayActivity activity;

	BatteryLevelReceiver(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The scale > 0 check guards the division, which truncates: level 45 of scale 50 gives 45
		// * 100 / 50 = 90, shown as "90%".
		if (activity.mediaController != null && scale > 0)
			activity.mediaController.setBattery(level * 100 / scale + "%");
	}
}
