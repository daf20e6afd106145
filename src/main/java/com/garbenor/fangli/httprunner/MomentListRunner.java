/*
 * Loads one page of moments. Type, offset and size are posted, and the reply is split into four
 * parts: a has-more flag, the server's offset, a CircleUser built from the whole reply, and one
 * CircleMood for each items entry. These are added to the event in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentListRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		
		String type = (String)eventMessage.getArg(0);
		// Offset and size are unboxed from Integer args, so both must be present.
		int offset = (Integer)eventMessage.getArg(1);
		int size = (Integer)eventMessage.getArg(2);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("offset", String.valueOf(offset));
		params.put("size", String.valueOf(size));
		
		JSONObject jobj = doPost("http://server.example/api/v2/moments/list", params);
		
		// False and 0 are kept when the reply lacks hasmore or offset, so in that case a caller
		// sees no further page.
		boolean hasmore = false;
		int curoffset = 0;
		CircleUser circleuser = null;
		if(jobj.has("hasmore"))
			hasmore = jobj.getBoolean("hasmore");
		if(jobj.has("offset"))
			curoffset = jobj.getInt("offset");
		circleuser = new CircleUser(jobj);
		List<CircleMood> moods = new ArrayList<CircleMood>();
		if(jobj.has("items")){
			JSONArray jaitems = jobj.getJSONArray("items");
			for(int i = 0; i < jaitems.length();i++){
				CircleMood cm = new CircleMood((JSONObject)jaitems.opt(i));
				moods.add(cm);
			}
		}
		
		eventMessage.addValue(hasmore);
		eventMessage.addValue(curoffset);
		eventMessage.addValue(circleuser);
		eventMessage.addValue(moods);
		eventMessage.setSuccess(true);
	}

}
