/*
 * Starts the repeating tick timer on a tap if none runs, reusing an existing timerTask or creating
 * a TimerTickTask. It runs on a daemon Timer with timerPeriod as both the delay and the period.
 */
package com.garbenor.fangli.activity;

import android.view.View;

import java.util.Timer;

class StartTimerClickListener implements View.OnClickListener {
	StartTimerClickListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void onClick(View paramView) {
		if (activity.timer == null) {
			if (activity.timerTask == null) {
				activity.timerTask = new TimerTickTask(this);
			}
			activity.timer = new Timer(true);
			activity.timer.schedule(activity.timerTask, activity.timerPeriod,
					activity.timerPeriod);
		}
	}
}
