/*
 * Stores a courseware item for the user by posting its id from parameter 0, returning the
 * response's status as an int.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class CollectionVideoCourseRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String courseware_id = (String) event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("courseware_id", courseware_id);
		JSONObject jsonObject = doPost("http://app.example/api/courseware/store", valuesHashMap);
		// getInt throws if status is missing or not numeric, and success is then not set.
		int status = jsonObject.getInt("status");
		event.addReturnParam(status);
		event.setSuccess(true);
	}

}
