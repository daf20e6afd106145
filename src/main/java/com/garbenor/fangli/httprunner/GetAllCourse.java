/*
 * Posts a class id and offset and size paging values to the all-course endpoint, then turns the
 * reply into model objects on the event. The Course list from "items" is always returned first.
 * The "class_items" list follows only when offset is "0", so a first page carries three return
 * values and later pages carry two. The HttpPageParam built from the whole reply always comes
 * last.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.Course;
import com.garbenor.fangli.modle.CourseClass;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllCourse extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String class_id = (String)event.getParamAtIndex(0);
		String offset = (String)event.getParamAtIndex(1);
		String size = (String)event.getParamAtIndex(2);
		HashMap<String, String> value = new HashMap<String, String>();
		value.put("class_id", class_id);
		value.put("offset", offset);
		value.put("size", size);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/listen/allcourse", value);
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		List<Course> lists = new ArrayList<Course>();
		int length = jsonArray.length();
		for (int i = 0;i<length;i++) {
			lists.add(new Course(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(lists);
		// This is a string comparison, so an offset such as "00" does not count as the first page.
		if("0".equals(offset)){
			jsonArray = jsonObject.getJSONArray("class_items");
			List<CourseClass> classlists = new ArrayList<CourseClass>();
			length = jsonArray.length();
			for (int i = 0;i<length;i++) {
				classlists.add(new CourseClass(jsonArray.getJSONObject(i)));
			}
			event.addReturnParam(classlists);
		}
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}

}
