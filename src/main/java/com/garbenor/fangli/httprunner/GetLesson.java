/*
 * Posts the first event parameter under the key "code" and returns the reply's "ok" flag as a
 * Boolean.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class GetLesson  extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String k= (String)event.getParamAtIndex(0);
		
		
		HashMap<String,String> valuesHashMap=new HashMap<String,String>();
		valuesHashMap.put("code", k);
	
		JSONObject jo = doPost("http://app.server.example/vyanke/courseware/getlesson",valuesHashMap);
		// getBoolean throws when "ok" is missing, so such a reply never reaches setSuccess.
		boolean boolen = jo.getBoolean("ok");
		event.addReturnParam(boolen);
		event.setSuccess(true);
		
	}

}
