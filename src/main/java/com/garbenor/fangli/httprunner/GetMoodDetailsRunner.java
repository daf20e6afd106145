/*
 * Loads one post together with a page of its comments by posting moment_id, last and size. The
 * reply yields a has-more flag, the returned "last" cursor, a CircleMood built from the whole
 * reply and a CircleReview list from "comm_list". These are appended to the event in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleReview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：动态详情接口
 */
public class GetMoodDetailsRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String moment_id = (String) event.getParamAtIndex(0);
		// Paging here uses a "last" cursor instead of an offset. Both it and size must be
		// Integers, and they are sent as decimal strings.
		int last = (Integer) event.getParamAtIndex(1);
		int size = (Integer) event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap  = new HashMap<String, String>();
		valuesHashMap.put("moment_id", moment_id);
		valuesHashMap.put("last", String.valueOf(last));
		valuesHashMap.put("size", String.valueOf(size));
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/moments/det", valuesHashMap);
		boolean hasmore = false;
		if (jsonObject.has("hasmore")) {
			hasmore = jsonObject.getBoolean("hasmore");
		}
		// A missing "last" falls back to 0 and a missing "comm_list" to an empty list, so a post
		// without comments still succeeds.
		int relast = 0;
		if (jsonObject.has("last")) {
			relast = jsonObject.getInt("last");
		}
		CircleMood circleMood = new CircleMood(jsonObject);
		List<CircleReview> circleReviews = new ArrayList<CircleReview>();
		if (jsonObject.has("comm_list")) {
			JSONArray jsonArray = jsonObject.getJSONArray("comm_list");
			for (int i=0;i<jsonArray.length();i++) {
				circleReviews.add(new CircleReview((JSONObject)jsonArray.opt(i)));
			}
		}
		event.addReturnParam(hasmore);
		event.addReturnParam(relast);
		event.addReturnParam(circleMood);
		event.addReturnParam(circleReviews);
		event.setSuccess(true);
	}

}
