/*
 * Fetches the user agreement and returns its text as a single String, which is empty when the
 * reply has no content field.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import org.json.JSONObject;

public class GetUserGreementRunner extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject json = doPost("http://app.host.example/vyanke/start/agreement",null);
		String usergreement = "";
		if(json.has("content")){
			usergreement = json.getString("content");
		}
		event.addReturnParam(usergreement);
		event.setSuccess(true);
	}
}
