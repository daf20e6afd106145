/*
 * Changes a password by posting the phone, old and new password from parameters 0 to 2, and
 * returns the response's status string.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePwdRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String phone = (String) event.getParamAtIndex(0);
		String oldpass = (String)  event.getParamAtIndex(1);
		String newpass = (String)  event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("phone", phone);
		valuesHashMap.put("oldpass", oldpass);
		valuesHashMap.put("newpass", newpass);
		JSONObject jsonObject = doPost("http://app.example/api/start/editpass", valuesHashMap);
		String status = null;
		// status stays null when the response lacks it, and success is still set, so callers must
		// check for null.
		if (jsonObject.has("status")) {
			status = jsonObject.getString("status");
		}
		event.addReturnParam(status);
		event.setSuccess(true);
	}

}
