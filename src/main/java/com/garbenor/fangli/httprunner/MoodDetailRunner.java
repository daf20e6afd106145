/*
 * Loads one moment with a page of its comments, keyed by the moment id and paged by last and size.
 * It adds four values in a fixed order: hasMore, the new last cursor, the CircleMood and its
 * CircleReview list, so readers must index them by position.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleReview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class MoodDetailRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String id = (String)eventMessage.getArg(0);
		// Args 1 and 2 must be Integer objects; a null would fail on unboxing.
		int last = (Integer)eventMessage.getArg(1);
		int size = (Integer)eventMessage.getArg(2);
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("moment_id", id);
		params.put("last", String.valueOf(last));
		params.put("size", String.valueOf(size));
		
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/moments/det", params);
		
		// Missing hasmore or last keys fall back to false and 0, and a missing comm_list leaves
		// the review list empty.
		boolean hasMore = false;
		int newLast = 0;
		if(jsonObject.has("hasmore")){
			hasMore = jsonObject.getBoolean("hasmore");
		}
		if(jsonObject.has("last")){
			newLast = jsonObject.getInt("last");
		}
		CircleMood item = new CircleMood(jsonObject);
		List<CircleReview> reviews = new ArrayList<CircleReview>();
		if(jsonObject.has("comm_list")){
			JSONArray jsonArray = jsonObject.getJSONArray("comm_list");
			for(int i = 0;i < jsonArray.length();++i){
				reviews.add(new CircleReview((JSONObject)jsonArray.opt(i)));
			}
		}
		
		eventMessage.addValue(hasMore);
		eventMessage.addValue(newLast);
		eventMessage.addValue(item);
		eventMessage.addValue(reviews);
		eventMessage.setSuccess(true);
	}

}
