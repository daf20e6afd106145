/*
 * Searches courseware inside one class by key and returns a page of VideoCourseware.ClassItem
 * entries. The return values are, in order, the server's "hasmore" flag, the next offset, and the
 * item list, so callers must read them by index in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.VideoCourseware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索的课件列表
 *
 */
public class SearchVideoCoursewareMoreRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String class_id=(String) event.getParamAtIndex(0);//课件Id
		// Offset, size and key go through toString(), so Integer or other objects are accepted,
		// but a null at index 1, 2 or 3 throws NullPointerException.
		String offset=(event.getParamAtIndex(1)).toString();
		String size=(event.getParamAtIndex(2)).toString();
		String key=(event.getParamAtIndex(3)).toString();
		
		HashMap<String, String> valuesHashMap=new HashMap<String, String>();
		valuesHashMap.put("class_id", class_id);
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		valuesHashMap.put("key", key);
		JSONObject jsonObject=doPost("http://app.coursehub.example/vyanke/courseware/search", valuesHashMap);
		
		List<VideoCourseware.ClassItem> list=new ArrayList<VideoCourseware.ClassItem>();
		// A response without "items" yields an empty list instead of an error, but "hasmore" and
		// "offset" below are read with getBoolean and getInt and must be present.
		if(jsonObject.has("items")){
			JSONArray jsonArray=jsonObject.getJSONArray("items");
			for(int i=0;i<jsonArray.length();i++){
				VideoCourseware.ClassItem item=new VideoCourseware.ClassItem((JSONObject)jsonArray.opt(i));
				list.add(item);
			}
		}
		event.addReturnParam(jsonObject.getBoolean("hasmore"));
		event.addReturnParam(jsonObject.getInt("offset"));
		event.addReturnParam(list);
		event.setSuccess(true);
	}

}
