/*
 * Fetches the level list for one course id and adds it to the event message as Level objects, one
 * built from each element of the list array.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class LevelListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String courseId = (String) eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("course_id", courseId);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/listen/levellist", params);
		// Unlike the items-based runners, this reads list; if that key is absent, JSONException
		// propagates and success stays unset.
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		
		int size = jsonArray.length();
		List<Level> levels = new ArrayList<Level>();
		for(int i = 0; i < size; ++i){
			JSONObject temp = jsonArray.getJSONObject(i);
			Level level = new Level(temp);
			levels.add(level);
		}
		eventMessage.addValue(levels);
		eventMessage.setSuccess(true);
	}

}
