/*
 * Fetches one user's data by the id in the first argument and returns it twice: first as a User
 * built from the reply object, then as a UserDetailInfor mapped by Gson.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.modle.UserDetailInfor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataRunner extends BaseHttpRunner{
	
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String userId = (String) message.getArg(0);
		String url="http://app.service.example/api/v2/user/data";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		
		JSONObject jo = doPost(url, params);
		message.addValue(new User(jo));
		// Gson works from the reply's string form and binds fields by name.
		UserDetailInfor cUser = gson.fromJson(jo.toString(),UserDetailInfor.class);
		message.addValue(cUser);
		message.setSuccess(true);
		
	}
}
