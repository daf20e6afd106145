/*
 * Fetches further courseware entries for a class, paged by offset and size. It returns the hasmore
 * flag, the server's offset and a list of VideoCourseware.ClassItem, in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.VideoCourseware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVideoCoursewareMoreRunner extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String class_id = (String)event.getParamAtIndex(0);
		// class_id must be a String, but offset and size may be any non-null object because
		// toString supplies their text.
		String offset = event.getParamAtIndex(1).toString();
		String size = event.getParamAtIndex(2).toString();
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("class_id", class_id);
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/courseware/coursemore", valuesHashMap);
		List<VideoCourseware.ClassItem> classItems = new ArrayList<VideoCourseware.ClassItem>();
		if(jsonObject.has("items")){
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			for(int i=0;i<jsonArray.length();i++){
				classItems.add(new VideoCourseware.ClassItem((JSONObject)jsonArray.opt(i)));
			}
		}
		// hasmore and offset must be present even when items is missing, or getBoolean and getInt
		// throw.
		event.addReturnParam(jsonObject.getBoolean("hasmore"));
		event.addReturnParam(jsonObject.getInt("offset"));
		event.addReturnParam(classItems);
		event.setSuccess(true);
	}
}
