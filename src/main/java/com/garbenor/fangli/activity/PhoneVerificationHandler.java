/*
 * Runs phone-verification messages on the handler's thread: message 1 ends the resend countdown
 * and restores the send button, and message 2 ends the wait and opens the basic settings screen
 * with the initialize flag set. Other codes are ignored.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsaro.setting.BasicSettingActivity;
import com.garbenor.fangli.R;

class PhoneVerificationHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.countdownTimer.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.sendCodeLabel);
			activity.sendCodeButton.setBackgroundResource(R.drawable.sl_btn_green);

			break;

		case 2:
			activity.delayTimer.cancel();
			// Only a dialog that is showing is dismissed, and this happens before finish so the
			// dialog does not outlive the activity window.
			if (activity.verifyDialog != null && activity.verifyDialog.isShowing()) {
				activity.verifyDialog.dismiss();
			}

			Intent intent = new Intent(activity, BasicSettingActivity.class);
			intent.putExtra("initialize", true);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

	final PhoneVerificationActivity activity;

	PhoneVerificationHandler(PhoneVerificationActivity activity) {
		this.activity = activity;
	}
}
