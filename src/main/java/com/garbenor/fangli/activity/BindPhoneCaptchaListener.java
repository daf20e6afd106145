/*
 * Receives the captcha dialog's outcome for the phone-binding screen. On success it reads the
 * three geetest fields from the JSON result and pushes eventId28 with the activity's phone text
 * and "3". On failure it shows a toast with the raw result. The close and ready callbacks do
 * nothing.
 */
package com.garbenor.fangli.activity;

import geetest.GtDialog.GtListener;

import org.json.JSONObject;

import com.garbenor.fangli.EventCodes;

class BindPhoneCaptchaListener implements GtListener{

	final BindPhoneActivity activity;
	
	BindPhoneCaptchaListener(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void gtResult(boolean success, String result) {
		if (success) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String challenge = jsonObj.getString("geetest_challenge");
				String validate = jsonObj.getString("geetest_validate");
				String seccode = jsonObj.getString("geetest_seccode");
				activity.pushEvent(EventCodes.eventId28, activity.phoneText, "3",
						challenge,validate,seccode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast("client captcha failed:" + result);
		}
		
	}

	@Override
	public void gtCallClose() {
		
	}

	@Override
	public void gtCallReady(Boolean arg0) {
		
	}

}
