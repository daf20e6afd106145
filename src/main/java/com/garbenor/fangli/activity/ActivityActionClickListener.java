/*
 * Forwards every tap on its view to the detail activity's uploadRecording, whichever view was
 * tapped.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
	ActivityActionClickListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	final SoundRecordDetailActivity activity;

	@Override
	public void onClick(View paramView) {
		activity.uploadRecording();
	}
}
