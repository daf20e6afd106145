/*
 * Posts with no parameters and adds the help text to the event message.
 */
package com.garbenor.fangli.httprunner;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class HelpInfoRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/user/helpinfo", null);
		// A response lacking content yields an empty string rather than an exception.
		String value = jsonObject.has("content") ? jsonObject.getString("content") : "";
		eventMessage.addValue(value);
		eventMessage.setSuccess(true);
	}

}
