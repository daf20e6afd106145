/*
 * Handles four problem events by event code: detail, delete, mark-known and post. Each builds a
 * parameter map and calls doGet, or doPost for posting, then adds its results to the event. An
 * event code matching none of the branches returns without marking success.
 */
package com.garbenor.fangli.httprunner;

import android.util.Log;

import com.garbenor.core.Event;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.ProblemItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemOperationRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		if (event.getEventCode() == FLEventCode.HTTP_ProblemDetail) {
			String mid = (String) event.getParamAtIndex(0);
			// Page size defaults to 10. Param 1, when given, must be an Integer or the cast
			// throws.
			int size = 10;
			if (event.getParamAtIndex(1) != null) {
				size = (Integer) event.getParamAtIndex(1);
			}
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("problem_id", mid);
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo = doGet(
					"http://api.service.example/vyanke/problem/det",
					valuesHashMap);
			ProblemItem item = new ProblemItem(jo);
			String serverTime = jo.getString("servertime");
			// Results go out in order: the ProblemItem, then servertime as a string.
			event.addReturnParam(item);
			event.addReturnParam(serverTime);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ProblemDel) {
			// A null id is sent as an empty problem_id rather than the text "null".
			String mid = "";
			if (event.getParamAtIndex(0) != null) {
				mid = (String) event.getParamAtIndex(0);
			}
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("problem_id", mid);
			doGet("http://api.service.example/vyanke/problem/del", valuesHashMap);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ProblemKnow) {
			String mid = "";
			if (event.getParamAtIndex(0) != null) {
				mid = (String) event.getParamAtIndex(0);
			}
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("problem_id", mid);
			doGet("http://api.service.example/vyanke/problem/know", valuesHashMap);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ProblemPost) {
			String title = (String) event.getParamAtIndex(0);
			String couseId = (String) event.getParamAtIndex(1);
			String isKnow = (String) event.getParamAtIndex(2);
			String content = (String) event.getParamAtIndex(3);
			String audio = (String) event.getParamAtIndex(4);
			// Param 5 must be a list of PicUrl. It is sent as the JSON text built by listToJson.
			List<PicUrl> plist =  (List<PicUrl>) event.getParamAtIndex(5);
			String audioTime = (String) event.getParamAtIndex(6);
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("title", title);
			valuesHashMap.put("course_id", couseId);
			valuesHashMap.put("is_know", isKnow);
			valuesHashMap.put("content", content);
			valuesHashMap.put("audio", audio);
			valuesHashMap.put("pic_items", listToJson(plist));
			valuesHashMap.put("audiotime", audioTime);
			JSONObject jo = doPost(
					"http://api.service.example/vyanke/problem/post",
					valuesHashMap);
			String id = jo.getString("id");
			event.addReturnParam(id);
			event.setSuccess(true);
		}
	}

	/**
	 * Builds a JSON array with one {"pic", "thumb_pic"} object per PicUrl, in list order. If a put
	 * fails, the partly filled object is still added, so the array length always equals the list
	 * size.
	 */
	private String listToJson(List<PicUrl> plist) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < plist.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("pic", plist.get(i).getPicUrl());
				object.put("thumb_pic",plist.get(i).getThumbUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		Log.v("JSON", "pic:" + array.toString());
		return array.toString();
	}
}
