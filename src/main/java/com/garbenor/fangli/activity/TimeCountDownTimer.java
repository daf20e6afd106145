package com.garbenor.fangli.activity;

import android.os.CountDownTimer;

/**
 * Closes the question editor when the countdown after a sent question ends.
 */
class TimeCountDownTimer extends CountDownTimer {

	final EditPostActivity2 activity;

	TimeCountDownTimer(EditPostActivity2 activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
