/*
 * Count-down timer that closes EditPostActivity1 when it runs out and does nothing on the ticks
 * before that.
 */
package com.garbenor.fangli.activity;

import android.os.CountDownTimer;

class EditPost1CountDownTimer extends CountDownTimer{

	final EditPostActivity1 activity;
	
	EditPost1CountDownTimer(EditPostActivity1 activity,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

}
