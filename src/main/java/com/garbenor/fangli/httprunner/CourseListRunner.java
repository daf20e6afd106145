/*
 * Requests one page of courses by offset and size, both passed as strings, and adds the parsed
 * Course list followed by an HttpPageParam built from the same response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.modle.Course;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class CourseListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String offset = (String)eventMessage.getArg(0);
		String size = (String)eventMessage.getArg(1);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offset", offset);
		params.put("size", size);
		
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/listen/course", params);
		List<Course> courses = new ArrayList<Course>();
		// A response without items throws JSONException here, so the message is never marked
		// successful.
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		for(int i = 0; i < jsonArray.length(); ++i){
			JSONObject temp = jsonArray.getJSONObject(i);
			courses.add(new Course(temp));
		}
		eventMessage.addValue(courses);
		eventMessage.addValue(new HttpPageParam(jsonObject));
		eventMessage.setSuccess(true);
	}

}
