/*
 * Handles taps on an advert list by looking up the tapped entry in the application's item list and
 * acting on its movement code. Code "1" opens the entry's link in AdvertUrlActivity, and code "2"
 * starts an intent whose action string is the link. Any other code does nothing, and a failed
 * intent start is only printed.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.FLApplication;
import com.garbenor.vyanke.model.AdvertManager;

class AdvertItemClickListener implements AdapterView.OnItemClickListener {
	AdvertItemClickListener(SoundRecordingActivity soundRecordingActivity) {
		activity = soundRecordingActivity;
	}

	final SoundRecordingActivity activity;

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Positions wrap every four entries, so position 5 reads item 1.
		int i = paramInt % 4;
		String url = ((AdvertManager) ((FLApplication) activity.getApplication())
				.getItemList().get(i)).getLink();
		String movement = ((AdvertManager) ((FLApplication) activity.getApplication())
				.getItemList().get(i)).getMovement();
		if ("1".equals(movement)) {
			AdvertUrlActivity.start(this.activity, url);
		} else if ("2".equals(movement)) {
			try {
				Intent localIntent = new Intent();
				localIntent.setAction(url);
				this.activity.startActivity(localIntent);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
}
