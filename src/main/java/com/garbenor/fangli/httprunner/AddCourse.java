/*
 * Adds a course to the user's list on the server, posting the course id from parameter 0 and
 * returning the response's status string.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCourse extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String course_id =(String) event.getParamAtIndex(0);
		HashMap<String, String> valueHashMap = new HashMap<String, String>();
		valueHashMap.put("course_id", course_id);
		JSONObject jsonObject = doPost("http://app.example/api/listen/addcourse", valueHashMap);
		// Throws if status is missing, leaving success unset.
		String status = jsonObject.getString("status");
		event.addReturnParam(status);
		event.setSuccess(true);
	}

}
