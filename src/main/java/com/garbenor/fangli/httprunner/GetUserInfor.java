/*
 * Fetches profile data for a user id and returns the same reply parsed twice: first as a User,
 * then as a UserDetailInfor bound by gson.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.modle.UserDetailInfor;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserInfor extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String uid = (String)event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("user_id", uid);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/user/data", valuesHashMap);
		User user = new User(jsonObject);
		event.addReturnParam(user);
		// The JSONObject is turned back into text because gson parses from a string here.
		UserDetailInfor information = gson.fromJson(jsonObject.toString(), UserDetailInfor.class);
		event.addReturnParam(information);
		event.setSuccess(true);
	}
}
