/*
 * Runs a user search: the keyword, offset and size strings from the event are posted to the user
 * search endpoint. Each entry of the response's "list" array becomes a User, and the event returns
 * that list followed by an HttpPageParam built from the same response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.fangli.modle.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUser extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		
		// Parameters 0 to 2 are cast straight to String, so a caller passing an Integer offset or
		// size gets a ClassCastException here.
		String k=(String) event.getParamAtIndex(0);
		String offset=(String) event.getParamAtIndex(1);
		String size=(String) event.getParamAtIndex(2);
		
		HashMap<String, String> valus=new HashMap<String, String>();
		valus.put("k", k);
		valus.put("offset", offset);
		valus.put("size", size);
		
		JSONObject jsonObject=doPost("http://app.coursehub.example/vyanke/user/Search", valus);
		// getJSONArray throws JSONException when "list" is absent, so a response without it ends
		// the run with an exception rather than an empty list.
		JSONArray jsonArray=jsonObject.getJSONArray("list");
		int leng=jsonArray.length();
		List<User> list=new ArrayList<User>();
		for (int i = 0; i < leng; i++) {
			 User usr=new User(jsonArray.getJSONObject(i));
			 list.add(usr);
		}
		event.addReturnParam(list);
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}

}
