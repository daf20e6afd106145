/*
 * Posts the user id as "uid" and returns a list holding one BlackListItem per element of the
 * reply's "list" array.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.BlackListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBlackList extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception{
		String uid = (String)event.getParamAtIndex(0);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("uid", uid);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/user/getuserinfolist", values);
		// getJSONArray throws when "list" is missing or is not an array, so the event is never
		// marked successful then. An empty array gives an empty list.
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		List<BlackListItem> blackItems = new ArrayList<BlackListItem>();
		int length = jsonArray.length();
		for (int i = 0;i<length;i++) {
			blackItems.add(new BlackListItem(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(blackItems);
		event.setSuccess(true);
	}

}
