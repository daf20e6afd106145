/*
 * Fetches the registration agreement text with a post that has no parameters and returns it as the
 * message's only value.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String url = "http://app.service.example/api/v2/start/agreement"; // 注册协议
		JSONObject jo = doPost(url, null);
		// A reply without a content field gives an empty string instead of a JSONException.
		message.addValue(jo.has("content") ? jo.getString("content") : "");
		message.setSuccess(true);
	}
}
