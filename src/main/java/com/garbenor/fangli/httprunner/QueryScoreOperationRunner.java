/*
 * Handles three score events: history list, detail and ranking. Each posts a parameter map and
 * turns the reply's arrays into model lists added to the event. getBoolean, getString and
 * getJSONArray throw on missing keys, so success is set only when every expected field is present.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.RecordGroup;
import com.garbenor.fangli.modle.ClassInfo;
import com.garbenor.fangli.modle.RankDetailItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryScoreOperationRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		if (event.getEventCode() == FLEventCode.HTTP_ScoreHistory) {
			// Offset defaults to "0" and size to 10. Param 1, when given, must be an Integer.
			String offset = "0";
			int size = 10;
			if (event.getParamAtIndex(0) != null) {
				offset = (String) event.getParamAtIndex(0);
			}
			if (event.getParamAtIndex(1) != null) {
				size = (Integer) event.getParamAtIndex(1);
			}
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("offset", offset);
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo = doPost(
					"http://api.service.example/vyanke/score/list",
					valuesHashMap);
			// Returns, in order: the hasmore flag, the server's next offset to pass back for the
			// following page, and the ClassInfo list.
			event.addReturnParam(jo.getBoolean("hasmore"));
			event.addReturnParam(jo.getString("offset"));
			JSONArray ja = jo.getJSONArray("items");
			ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				ClassInfo item = new ClassInfo(ja.getJSONObject(i));
				list.add(item);
			}
			event.addReturnParam(list);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ScoreDetail) {
			String classId = (String) event.getParamAtIndex(0);
			// Both class_id and uid are sent as given, so null ids go through unchecked.
			String uId = (String) event.getParamAtIndex(1);
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("class_id", classId);
			valuesHashMap.put("uid", uId);
			JSONObject jo = doPost("http://api.service.example/vyanke/score/det",
					valuesHashMap);
			RecordGroup detail = new RecordGroup(jo);
			event.addReturnParam(detail);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ScoreRank) {
			String classId = (String) event.getParamAtIndex(0);
			String courseId = (String) event.getParamAtIndex(1);
			// Unlike the history branch, offset has no default. Size defaults to 20.
			String offset = (String) event.getParamAtIndex(2);
			int size = 20;
			if (event.getParamAtIndex(3) != null) {
				size = (Integer) event.getParamAtIndex(3);
			}
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("class_id", classId);
			valuesHashMap.put("course_id", courseId);
			valuesHashMap.put("offset", offset);
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo = doPost("http://api.service.example/vyanke/score/sort",
					valuesHashMap);
			// Order is hasmore, next offset, then the RankDetailItem list. A fourth param, the
			// LabelItem list, follows only when the reply has "course_items".
			event.addReturnParam(jo.getBoolean("hasmore"));
			event.addReturnParam(jo.getString("offset"));
			JSONArray sja = jo.getJSONArray("items");
			ArrayList<RankDetailItem> stuList = new ArrayList<RankDetailItem>();
			for (int i = 0; i < sja.length(); i++) {
				RankDetailItem item = new RankDetailItem(sja.getJSONObject(i));
				stuList.add(item);
			}
			event.addReturnParam(stuList);
			if (jo.has("course_items")) {
				JSONArray cja = jo.getJSONArray("course_items");
				ArrayList<LabelItem> cList = new ArrayList<LabelItem>();
				for (int i = 0; i < cja.length(); i++) {
					JSONObject joo = cja.getJSONObject(i);
					LabelItem item = new LabelItem(joo);
					cList.add(item);
				}
				event.addReturnParam(cList);
			}

			event.setSuccess(true);
		}
	}

}
