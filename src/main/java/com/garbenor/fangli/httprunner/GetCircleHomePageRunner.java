/*
 * Loads one page of a user's circle home by posting user_id, offset and size to the moments home
 * endpoint. The reply is split into four values: a has-more flag, the returned offset, a
 * CircleUser built from the whole reply and a CircleMood list from "items". They are appended to
 * the event in that order, so receivers read them by position.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：获取圈子首页列表信息
 */
public class GetCircleHomePageRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String user_id = (String)event.getParamAtIndex(0);
		// Offset and size must arrive as Integer objects. The cast throws on any other type, and a
		// null fails on unboxing.
		int offset = (Integer)event.getParamAtIndex(1);
		int size = (Integer)event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("user_id", user_id);
		valuesHashMap.put("offset", String.valueOf(offset));
		valuesHashMap.put("size", String.valueOf(size));
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/moments/home", valuesHashMap);
		boolean hasmore = false;
		if (jsonObject.has("hasmore")) {
			hasmore = jsonObject.getBoolean("hasmore");
		}
		// Missing "hasmore" or "offset" fields fall back to false and 0 instead of throwing.
		int reoffset = 0;
		if (jsonObject.has("offset")) {
			reoffset = jsonObject.getInt("offset");
		}
		CircleUser circleUser = new CircleUser(jsonObject);
		List<CircleMood> circleMoods = new ArrayList<CircleMood>();
		if (jsonObject.has("items")) {
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			for (int i=0;i<jsonArray.length();i++) {
				// opt(i) returns a plain Object, and each element must be a JSON object for the
				// cast to succeed.
				circleMoods.add(new CircleMood((JSONObject)jsonArray.opt(i)));
			}
		}
		event.addReturnParam(hasmore);
		event.addReturnParam(reoffset);
		event.addReturnParam(circleUser);
		event.addReturnParam(circleMoods);
		event.setSuccess(true);
	}

}
