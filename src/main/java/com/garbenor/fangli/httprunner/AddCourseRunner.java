/*
 * Adds a course to the user's course list: it posts the course id from the event's first argument
 * and returns the server's status string as the message's value.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入我的课表
 * */
public class AddCourseRunner extends BaseHttpRunner{
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String course_id = (String) message.getArg(0);
		String url = "http://app.service.example/api/v2/listen/addcourse";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("course_id", course_id);
		JSONObject jo = doPost(url, params);
		// doPost has already thrown unless ok was true, so this line runs only after a successful
		// call; getString throws JSONException if status is absent.
		message.addValue(jo.getString("status"));
		message.setSuccess(true);
	}
}
