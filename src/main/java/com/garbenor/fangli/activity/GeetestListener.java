/*
 * Receives the captcha dialog's result: on success it parses the returned JSON and pushes the
 * verification event with the phone number and three captcha fields; on failure it shows a toast
 * with the returned code.
 */
package com.garbenor.fangli.activity;

import geetest.GtDialog;

import org.json.JSONObject;

import com.garbenor.fangli.EventCodes;

class GeetestListener implements GtDialog.GtListener {
	@Override
	public void gtResult(boolean success, String code) {
		if (success) {
			try {
				JSONObject jObject = new JSONObject(code);
				activity.pushEvent(EventCodes.eventId28, PhoneVerificationActivity.phone, "1",
						jObject.getString("geetest_challenge"),
						jObject.getString("geetest_validate"),
						jObject.getString("geetest_seccode"));
			} catch (Exception e) {
				// A JSON parse error or a missing key lands here, so no event is pushed and the
				// user sees nothing.
				e.printStackTrace();
			}
		} else {
			activity.showToast("client captcha failed:" + code);
		}
	}

	/**
	 * The ready and close callbacks need no handling here.
	 */
	@Override
	public void gtCallReady(Boolean status) {
	}

	@Override
	public void gtCallClose() {
	}

	final PhoneVerificationActivity activity;

	GeetestListener(PhoneVerificationActivity activity) {
		this.activity = activity;
	}
}
