/*
 * Submits an email address to the bind endpoint and reports the outcome on the event. A false ok
 * adds an ErrorBean and marks failure, and a true ok adds the Boolean true and marks success.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.StringIdException;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckEmailRunnerInfo extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage event) throws StringIdException,
			JSONException {
		HashMap<String, String> argsMap = new HashMap<String, String>();
		// String.valueOf turns a null argument into the text "null" instead of failing.
		String email = String.valueOf(event.getArg(0));
		argsMap.put("email", email);
		String url = "http://app.eduhost.example/api/v2/user/bind_email";
		JSONObject json = doPost_needErrorMsg(url, argsMap);
		// If the response has no ok key, nothing is added and the success flag is left untouched.
		if (json.has("ok")) {
			if (!json.getBoolean("ok")) {
				event.addValue(new ErrorBean(json));
				event.setSuccess(false);
				return;
			} else {
				event.addValue(json.getBoolean("ok"));
				event.setSuccess(true);
			}
		}
	}

}
