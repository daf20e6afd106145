/*
 * Starts the captcha library off the UI thread, then on the UI thread either opens the captcha
 * dialog with the library's captcha and challenge values or shows a long toast if starting failed.
 * doInBackground delegates to doStartCaptcha and onPostExecute to onCaptchaStarted.
 */
package com.garbenor.fangli.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class CaptchaStartTask extends AsyncTask<Void, Void, Boolean> {
	
	final RMobilePhoneVerificationActivity activity;
	
	CaptchaStartTask(RMobilePhoneVerificationActivity rmobilephoneverificationactivity) {
		activity = rmobilephoneverificationactivity;
	}

	protected Boolean doStartCaptcha(Void... params) {
		// The boolean from startCaptcha becomes the result that onPostExecute receives.
		return Boolean.valueOf(activity.captchaLib.startCaptcha());
	}

	protected void onCaptchaStarted(Boolean started) {
		if (started.booleanValue()) {
			activity.showCaptchaDialog(activity.context,
					activity.captchaLib.getCaptcha(),
					activity.captchaLib.getChallenge(), true);
		} else {
			Toast.makeText(activity.getBaseContext(),
					"Geetest Server is Down,Please Use your own system or disable the geetest",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return doStartCaptcha(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onCaptchaStarted(result);
	}
}
