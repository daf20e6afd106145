/*
 * Starts a captcha session on a worker thread, then back on the UI thread shows the verification
 * dialog with the captcha and challenge values, or a long toast when starting failed.
 */
package com.garbenor.fangli.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class CaptchaTask2 extends AsyncTask<Void, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Void... arg0) {
		// startCaptcha runs here off the UI thread; onPostExecute receives its result on the UI
		// thread, where dialogs and toasts may be shown.
		return activity.captchaLib.startCaptcha();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			activity.showGeetestDialog(activity.context, activity.captchaLib.getCaptcha(),
					activity.captchaLib.getChallenge(), true);
		} else {
			Toast.makeText(activity.getBaseContext(),
					"Geetest Server is Down,Please Use your own system or disable the geetest", Toast.LENGTH_LONG)
					.show();
		}

	}

	final PhoneVerificationActivity activity;

	CaptchaTask2(PhoneVerificationActivity activity) {
		this.activity = activity;
	}
}
