/*
 * Loads one further page of a class's videos. The class id, offset and size from the event's first
 * three arguments are posted, and each items entry becomes a ClassItem. The message then receives
 * hasmore, the server's offset and the list, in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.VideoCourseware.ClassItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *课程视频列表（加载更多）
 * */
public class ClassVideoMoreRunner extends BaseHttpRunner{
	
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String classId = (String) message.getArg(0);
		// Offset and size go through toString, so callers may pass numbers or strings; a null
		// argument throws.
		String offset = message.getArg(1).toString();
		String size = message.getArg( 2).toString();
		String url = "http://app.service.example/api/v2/Courseware/CourseVideoMore";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("class_id", classId); 
		params.put("offset", offset); 
		params.put("size", size); 
		JSONObject jo = doPost(url, params);
		List<ClassItem> list = new ArrayList<ClassItem>(); 
			if (jo.has("items")) {
				JSONArray jsonArray = jo.getJSONArray("items");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jo2 = (JSONObject) jsonArray.opt(i);
					list.add(new ClassItem(jo2));
				}
			}	
			// getBoolean and getInt throw JSONException if these fields are missing, even though
			// items is optional.
			message.addValue(jo.getBoolean("hasmore")); // 是否有更多数据可以加载
			message.addValue(jo.getInt("offset")); // 偏移量
			message.addValue(list);
			message.setSuccess(true);		
	}
}
