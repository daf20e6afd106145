/*
 * Asks the server whether the user's profile is filled in, returning the profile flag on success
 * or an ErrorBean when ok is false.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.ErrorBean;

import org.json.JSONObject;

public class ChackRFillInforRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject josnObject = doPost("http://app.example/api/user/checkprofile", null);
		// If ok is missing, or ok is true with no profile key, no value is returned and success is
		// never set.
		if (josnObject.has("ok")) {
			boolean isOk = josnObject.getBoolean("ok");
			if (!isOk) {
				ErrorBean errorBean = new ErrorBean(josnObject);
				event.addReturnParam(errorBean);
				event.setSuccess(false);
			} else {
				if (josnObject.has("profile")) {
					event.addReturnParam(josnObject.getBoolean("profile"));
					event.setSuccess(true);				}
			}
		}
		
	}

}
