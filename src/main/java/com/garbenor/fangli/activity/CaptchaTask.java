/*
 * Starts a Geetest captcha for BindPhoneActivity off the main thread. Back on the UI thread it
 * either opens the captcha dialog with the library's captcha and challenge, or shows a long toast
 * when the start failed.
 */
package com.garbenor.fangli.activity;

import android.os.AsyncTask;
import android.widget.Toast;

//耗时任务，如网络请求，需要启动线程执行。
class CaptchaTask extends AsyncTask<Void, Void, Boolean> {

	CaptchaTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.geetestLib.startCaptcha();
	} // 子线程中运行，调用 startCaptcha() 并返回一个布尔值，结果交给 onCaptchaResult(布尔值) 处理

	@Override
	protected void onPostExecute(Boolean success) {
		onCaptchaResult(success);
	}

	protected void onCaptchaResult(Boolean success) {
		if (success) // 如果 success 是 true
		{
			// Captcha and challenge are read only after startCaptcha returned true, from the same
			// geetestLib instance that ran it.
			activity.showGeetestDialog(activity.activityContext, activity.geetestLib.getCaptcha(), activity.geetestLib.getChallenge(), true);
		} else // 如果 success 是 false
		{
			Toast.makeText(activity.getBaseContext(), // 极验服务器已关闭，请使用自己的系统或禁用它
					"Geetest Server is Down,Please Use your own system or disable the geetest", Toast.LENGTH_LONG).show();
		}
	}

	final BindPhoneActivity activity;

}
