/*
 * Asks for the user's iscache value with an empty POST. When ok is true, it adds the value as a
 * string and marks success. Otherwise nothing is added and success stays unset.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIsCacheRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String url="http://app.learning.example/app/v2/user/IsCache";
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = this.doPost(url,params);

		if(jsonObject.getBoolean("ok")){
			eventMessage.setSuccess(true);
			eventMessage.addValue(jsonObject.getString("iscache"));
		}
	}

}
