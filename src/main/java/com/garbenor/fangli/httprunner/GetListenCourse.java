/*
 * Fetches one page of listening courses, with offset and size both passed as Strings. It returns
 * the Course list built from "items", followed by an HttpPageParam made from the whole reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.Course;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetListenCourse extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String offset = (String)event.getParamAtIndex(0);
		String size = (String)event.getParamAtIndex(1);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/listen/course", valuesHashMap);
		List<Course> courseItems = new ArrayList<Course>();
		// A missing "items" array makes getJSONArray throw, so no partial list is returned. An
		// empty array gives an empty list, and the event still succeeds.
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		int length = jsonArray.length();
		for (int i = 0;i<length;i++) {
			courseItems.add(new Course(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(courseItems);
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}

}
