/*
 * Fetches a page of circle messages by posting readnew, offset and size to the message list
 * endpoint. The reply yields a has-more flag, the returned offset and a CircleMessage list, which
 * are appended to the event in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.CircleMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：获取朋友消息列表
 */
public class GetCircleMessagesRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String readnew = (String)event.getParamAtIndex(0);
		// Using toString() lets the offset arrive as either a String or an Integer, while readnew
		// and size must be Strings.
		String offset = event.getParamAtIndex(1).toString();
		String size = (String)event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("readnew", readnew);
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/moments/msglist", valuesHashMap);
		// An absent "hasmore" falls back to false, an absent "offset" to 0 and an absent "list" to
		// an empty list, so a sparse reply still succeeds.
		boolean hasmore = false;
		if (jsonObject.has("hasmore")) {
			hasmore = jsonObject.getBoolean("hasmore");
		}
		int reoffset = 0;
		if (jsonObject.has("offset")) {
			reoffset = jsonObject.getInt("offset");
		}
		List<CircleMessage> circleMessages = new ArrayList<CircleMessage>();
		if (jsonObject.has("list")) {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i=0;i<jsonArray.length();i++) {
				circleMessages.add(new CircleMessage((JSONObject)jsonArray.opt(i)));
			}
		}
		event.addReturnParam(hasmore);
		event.addReturnParam(reoffset);
		event.addReturnParam(circleMessages);
		event.setSuccess(true);
	}

}
