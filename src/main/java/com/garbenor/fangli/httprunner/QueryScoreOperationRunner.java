package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.modle.CourseItem;
import com.garbenor.fangli.modle.ScoreDetail;
import com.garbenor.fangli.modle.ScoreHisItem;
import com.garbenor.fangli.modle.StudentRankItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryScoreOperationRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		if (event.getEventCode() == FLEventCode.HTTP_ScoreHistory) {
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
			event.addReturnParam(jo.getBoolean("hasmore"));
			event.addReturnParam(jo.getString("offset"));
			JSONArray ja = jo.getJSONArray("items");
			ArrayList<ScoreHisItem> list = new ArrayList<ScoreHisItem>();
			int length = ja.length();
			for (int i = 0; i < length; i++) {
				ScoreHisItem item = new ScoreHisItem(ja.getJSONObject(i));
				list.add(item);
			}
			event.addReturnParam(list);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ScoreDetail) {
			String classId = (String) event.getParamAtIndex(0);
			String uId = (String) event.getParamAtIndex(1);
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("class_id", classId);
			valuesHashMap.put("uid", uId);
			JSONObject jo = doPost("http://api.service.example/vyanke/score/det",
					valuesHashMap);
			ScoreDetail detail = new ScoreDetail(jo);
			event.addReturnParam(detail);
			event.setSuccess(true);
		} else if (event.getEventCode() == FLEventCode.HTTP_ScoreRank) {
			String classId = (String) event.getParamAtIndex(0);
			String courseId = (String) event.getParamAtIndex(1);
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
			event.addReturnParam(jo.getBoolean("hasmore"));
			event.addReturnParam(jo.getString("offset"));
			JSONArray sja = jo.getJSONArray("items");
			ArrayList<StudentRankItem> stuList = new ArrayList<StudentRankItem>();
			for (int i = 0; i < sja.length(); i++) {
				StudentRankItem item = new StudentRankItem(sja.getJSONObject(i));
				stuList.add(item);
			}
			event.addReturnParam(stuList);
			if (jo.has("course_items")) {
				JSONArray cja = jo.getJSONArray("course_items");
				ArrayList<CourseItem> cList = new ArrayList<CourseItem>();
				for (int i = 0; i < cja.length(); i++) {
					JSONObject joo = cja.getJSONObject(i);
					CourseItem item = new CourseItem(joo);
					cList.add(item);
				}
				event.addReturnParam(cList);
			}

			event.setSuccess(true);
		}
	}

}
