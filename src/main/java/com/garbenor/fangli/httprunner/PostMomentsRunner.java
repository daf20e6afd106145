/*
 * Publishes a moment from is_public, content and pic (params 0 to 2, all sent as given). It
 * returns the new moment_id and the server time as a long.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class PostMomentsRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String is_public = (String) event.getParamAtIndex(0);
		String content = (String) event.getParamAtIndex(1);
		String pic = (String) event.getParamAtIndex(2);
		
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("is_public", is_public);
		valuesHashMap.put("content", content);
		valuesHashMap.put("pic", pic);
		JSONObject jsonObject = doPost("http://api.service.example/vyanke/moments/post", valuesHashMap);
		event.addReturnParam(jsonObject.getString("moment_id"));
		event.addReturnParam(jsonObject.getLong("servertime"));
		event.setSuccess(true);
	}
	
}
