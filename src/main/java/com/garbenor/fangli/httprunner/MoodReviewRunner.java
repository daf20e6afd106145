/*
 * Adds a comment to a moment and returns the new common_id followed by the server time as a long.
 * Params are moment id, optional common_id and content, in that order.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class MoodReviewRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String moment_id = (String) event.getParamAtIndex(0);
		String common_id = (String) event.getParamAtIndex(1);
		String content = (String) event.getParamAtIndex(2);
		
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("moment_id", moment_id);
		// common_id is sent only when non-empty, so a null or "" value leaves the field out of the
		// post.
		if(!TextUtils.isEmpty(common_id))
			valuesHashMap.put("common_id", common_id);
		valuesHashMap.put("content", content);
		JSONObject jo = doPost("http://api.service.example/vyanke/moments/addcommon", valuesHashMap);
		event.addReturnParam(jo.getString("common_id"));
		event.addReturnParam(jo.getLong("servertime"));
		event.setSuccess(true);
	}
	
}
