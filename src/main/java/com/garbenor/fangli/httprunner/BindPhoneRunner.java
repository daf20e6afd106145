/*
 * Binds a phone number to the user with a verification code and passes the server's "status"
 * string back on the event.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class BindPhoneRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String phone = (String) event.getArg(0);
		String code = (String) event.getArg(1);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("code", code);
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/user/bindphone", param);
		// The status stays null when the response lacks "status". The event is still marked
		// successful, so callers must inspect this value to learn the outcome.
		String status = null;
		if(json.has("status")){
			status = json.getString("status");
		}
		event.addValue(status);
		event.setSuccess(true);
	}

}
