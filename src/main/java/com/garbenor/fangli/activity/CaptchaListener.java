package com.garbenor.fangli.activity;

import geetest.GtDialog;

import com.garbenor.fangli.EventCodes;

import org.json.JSONObject;

class CaptchaListener implements GtDialog.GtListener {

    final RMobilePhoneVerificationActivity activity;

    CaptchaListener(RMobilePhoneVerificationActivity rmobilephoneverificationactivity) {
        activity = rmobilephoneverificationactivity;
    }

    @Override
    public void gtCallClose() {
    }

    @Override
    public void gtCallReady(Boolean boolean1) {
    }

    /**
     * When success is true, result is JSON holding the three geetest fields, which are forwarded with the
     * phone and type "2". If a field is missing, the exception is only printed and no event is
     * sent.
     */
    @Override
    public void gtResult(boolean success, String result) {
        if (success) {
        	try {
        		JSONObject json = new JSONObject(result);
                activity.pushEvent(EventCodes.eventId28,activity.phone,"2",
                		json.getString("geetest_challenge"),
                		json.getString("geetest_validate"),
                		json.getString("geetest_seccode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
            activity.showToast((new StringBuilder()).append(
                    "client captcha failed:").append(result).toString());
        }
    }
}
