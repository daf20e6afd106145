/*
 * Fetches a page of saved courseware and returns, in order, the hasmore flag, the server's offset
 * and a list of VideoCourseFavorites built from items.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.VideoCourseFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVideoCourseFavoritesRunner extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		// toString lets offset and size be Integers or Strings, so 20 becomes "20", while a null
		// parameter throws.
		String offset = event.getParamAtIndex(0).toString();
		String size = event.getParamAtIndex(1).toString();
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/courseware/storelist", valuesHashMap);
		List<VideoCourseFavorites> courseFavorites = new ArrayList<VideoCourseFavorites>();
		if(jsonObject.has("items")){
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			for(int i=0;i<jsonArray.length();i++){
				courseFavorites.add(new VideoCourseFavorites((JSONObject)jsonArray.opt(i)));
			}
		}
		// Unlike items, hasmore and offset are required, and a reply lacking either throws after
		// the list is built.
		event.addReturnParam(jsonObject.getBoolean("hasmore"));
		event.addReturnParam(jsonObject.getInt("offset"));
		event.addReturnParam(courseFavorites);
		event.setSuccess(true);
	}
}
