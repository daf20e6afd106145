/*
 * Changes the password for a phone number, sending the old and new passwords to an HTTPS endpoint.
 * The server's "status" string is returned on the event.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class EditPassRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String phone = (String) event.getArg(0);
		String oldPw = (String) event.getArg(1);
		String newPw = (String) event.getArg(2);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("oldpass", oldPw);
		param.put("newpass", newPw);
		JSONObject json = doPost("https://app.classhub.example/classhub/v2/start/editpass", param);
		// The status is null when "status" is absent. Success is set regardless, so the caller
		// must decide the outcome from this value.
		String status = null;
		if(json.has("status")){
			status = json.getString("status");
		}
		event.addValue(status);
		event.setSuccess(true);
	}

}
