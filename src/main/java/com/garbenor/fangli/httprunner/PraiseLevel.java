/*
 * Sends a praise for the leveldo_id in param 0 and returns the reply's "status" field as a string.
 * getString throws when "status" is missing, so success is not set in that case.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 带课程等级分享的赞
 *
 */
public class PraiseLevel extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String leveldo_id = (String) event.getParamAtIndex(0);
		HashMap<String, String> valueHashMap = new HashMap<String, String>();
		valueHashMap.put("leveldo_id", leveldo_id);
		JSONObject josnObject = doPost("http://api.service.example/vyanke/listen/praiselevel", valueHashMap);
		String string = josnObject.getString("status");
		event.addReturnParam(string);
		event.setSuccess(true);
	}

}
