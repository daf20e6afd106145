/*
 * Posts a course id to the level list endpoint and returns a list with one Level per element of
 * the reply's "list" array.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLevelList extends HttpRunner{
	@Override
	public void onEventRun(Event event) throws Exception {
		String course_id = (String)event.getParamAtIndex(0);
		HashMap<String, String> value = new HashMap<String, String>();
		value.put("course_id", course_id);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/listen/levellist", value);
		// Here "list" is required: getJSONArray throws when it is missing, leaving the event
		// unmarked. An empty array gives an empty list.
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		int length = jsonArray.length();
		List<Level> levels =  new ArrayList<Level>();
		for (int i = 0;i<length;i++) {
			levels.add(new Level(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(levels);
		event.setSuccess(true);
	}
}
