/*
 * Fetches level data for a course from the server and returns either every level or a single one,
 * depending on whether a level id was given.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLevel extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String course_id = (String) event.getParamAtIndex(0);
		String level_id = (String) event.getParamAtIndex(1);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("course_id", course_id);
		// An empty level id is sent as "0", and the response is then read as the whole list.
		if (!TextUtils.isEmpty(level_id)) {
			values.put("level_id", level_id);
		} else {
			values.put("level_id", "0");
		}

		JSONObject jsonObject = doPost(
				"http://app.example/api/listen/downlevel", values);

		JSONArray jsonArray = jsonObject.getJSONArray("list");

		// For example, course "5" with no level id returns a List of every entry; with level id
		// "3" only the list's first entry is returned as one Level.
		if (TextUtils.isEmpty(level_id)) {
			List<Level> levels = new ArrayList<Level>();
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				levels.add(new Level(jsonArray.getJSONObject(i)));
			}
			event.addReturnParam(levels);
		} else {
			// getJSONObject throws if the returned list is empty, leaving success unset.
			event.addReturnParam(new Level(jsonArray.getJSONObject(0)));
		}
		event.setSuccess(true);

	}

}
