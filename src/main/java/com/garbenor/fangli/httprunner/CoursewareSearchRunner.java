/*
 * Runs a paged courseware search for one class. It adds whether more pages exist, the next offset
 * as an int and the parsed ClassItem list, in that order.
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
 * 视频搜索
 * @ClassName CoursewareSearchRunner
 */
public class CoursewareSearchRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String class_id = (String) eventMessage.getArg(0);// 	string	行课ID
		// Offset, size and key are converted with toString, so an Integer or a String is accepted.
		// A null here throws NullPointerException; only the class id may be null.
		String offset = eventMessage.getArg(1).toString();// 	int	分页索引
		String size = eventMessage.getArg(2).toString();// 	int	分页尺寸
		String key = eventMessage.getArg(3).toString();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("class_id", class_id);
		hashMap.put("offset", offset);
		hashMap.put("size", size);
		hashMap.put("key", key);
		
		JSONObject jo = doPost("http://app.campus.example/service/v2/courseware/search", hashMap);
		List<ClassItem> tree_items = new ArrayList<ClassItem>();
		
		// A missing items key gives an empty list. Each entry is fetched with opt and cast, so an
		// entry that is not an object fails with ClassCastException.
		if(jo.has("items")){
			JSONArray items = jo.getJSONArray("items");
			for(int i = 0; i < items.length(); i++){
				JSONObject sub = (JSONObject)items.opt(i);
				ClassItem classItem = new ClassItem(sub);
				tree_items.add(classItem);
			}
		}
		boolean hasmore = jo.getBoolean("hasmore");
		eventMessage.addValue(hasmore);
		int offset_new = jo.getInt("offset");
		eventMessage.addValue(offset_new);
		eventMessage.addValue(tree_items);
		eventMessage.setSuccess(true);
	}

}
