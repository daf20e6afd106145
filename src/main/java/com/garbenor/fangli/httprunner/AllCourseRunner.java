/*
 * Fetches one page of courses for a course class and returns the results as values on the event.
 * The course list is always added first. The class list is added only when the offset is "0". A
 * paging object built from the whole response is added last. A first page therefore carries three
 * values and any later page carries two.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Course;
import com.garbenor.fangli.modle.CourseClass;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCourseRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String classId = (String) event.getArg(0);
		String offset = (String) event.getArg(1);
		String size = (String) event.getArg(2);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("class_id", classId); //课程类型id	是		string
		param.put("offset", offset); //偏移量	是		Int
		param.put("size", size); //每页多少条	是		Int
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/listen/allcourse", param);
		// The "items" array is required, so a response without it throws JSONException before any
		// value is added.
		JSONArray jsonArray = json.getJSONArray("items");
		List<Course> list = new ArrayList<Course>();
		for(int i=0;i<jsonArray.length();i++){
			list.add(new Course(jsonArray.getJSONObject(i)));
		}
		event.addValue(list);
		// The check is a plain string comparison, so only the exact text "0" counts as the first
		// page; an offset such as "00" would skip the class list.
		if("0".equals(offset)){
			JSONArray classArray = json.getJSONArray("class_items");
			List<CourseClass> classes = new ArrayList<CourseClass>();
			for(int j=0;j<classArray.length();j++){
				classes.add(new CourseClass(classArray.getJSONObject(j)));
			}
			event.addValue(classes);
		}
		event.addValue(new HttpPageParam(json));
		event.setSuccess(true);
	}

}
