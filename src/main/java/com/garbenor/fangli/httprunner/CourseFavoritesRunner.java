/*
 * Lists the user's favourite courseware one page at a time: offset and size from the first two
 * arguments are posted, and each items entry is wrapped in a VideoCourseFavorites.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.VideoCourseFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *接口：课件收藏夹列表
 */
public class CourseFavoritesRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String offset = message.getArg(0).toString();
		String size = message.getArg(1).toString();
		String url = "http://app.service.example/api/v2/courseware/storelist";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("offset", offset); 
		params.put("size", size);
		JSONObject jo = doPost(url, params);
		List<VideoCourseFavorites> list = new ArrayList<VideoCourseFavorites>();
			// A reply without an items array leaves an empty list instead of failing.
			if (jo.has("items")) {
				JSONArray jsonArray = jo.getJSONArray("items");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jo2 = (JSONObject) jsonArray.opt(i);
					list.add(new VideoCourseFavorites(jo2));
				}
			}
		// Values go out as hasmore, then the server's offset for the next request, then the list;
		// receivers read them by that position.
		message.addValue(jo.getBoolean("hasmore"));
		message.addValue(jo.getInt("offset"));
		message.addValue(list);
		message.setSuccess(true);
	}

}
