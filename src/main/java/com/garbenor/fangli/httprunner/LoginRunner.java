/*
 * Logs in with phone and password (params 0 and 1). It returns a User built from the reply, then
 * optionally the child list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.User;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String phone = (String) event.getParamAtIndex(0);
		String pass = (String) event.getParamAtIndex(1);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("phone", phone);
		valuesHashMap.put("pass", pass);
		JSONObject josnObject = doPost("http://api.service.example/vyanke/start/userlogin", valuesHashMap);
		User user = new User(josnObject);
		event.addReturnParam(user);
		// The child list is added as JSON text in the second return slot only when the key exists
		// and is not null. Callers must check how many params came back.
		if(josnObject.has("child_list") && !josnObject.isNull("child_list") ){
			JSONArray jsonArray = josnObject.getJSONArray("child_list");
			event.addReturnParam(jsonArray.toString());
		}
		event.setSuccess(true);
	}

}
