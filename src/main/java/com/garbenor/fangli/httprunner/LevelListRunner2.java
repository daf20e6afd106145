/*
 * Fetches the levels of a course. When a level id is given it returns just that one level;
 * otherwise it returns the full list.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelListRunner2 extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String courseId = (String) event.getArg(0);
		String levelId = (String) event.getArg(1);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("course_id", courseId);
		// A null or empty level id is sent as "0".
		if(!TextUtils.isEmpty(levelId)){
			param.put("level_id", levelId);
		}else{
			param.put("level_id", "0");
		}
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/listen/downlevel", param);
		JSONArray array = json.getJSONArray("list");
		// With a level id, only the first array element is read and added as a single Level, so an
		// empty "list" array throws JSONException here. Without a level id, every element becomes
		// a Level in a List. The type of the added value therefore depends on the second argument.
		if(!TextUtils.isEmpty(levelId)){
			Level item = new Level(array.getJSONObject(0));
			event.addValue(item);
		}else{
			List<Level> list = new ArrayList<Level>();
			
			for(int i=0;i<array.length();i++){
				Level item = new Level(array.getJSONObject(i));
				list.add(item);
			}
			event.addValue(list);
		}
		event.setSuccess(true);
	}

}
