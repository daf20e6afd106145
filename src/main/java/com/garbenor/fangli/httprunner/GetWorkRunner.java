/*
 * Runs a paged homework search only for events with code HTTP_WorkList, posting search text,
 * course id, is_know, offset and size, with a default for each null parameter. Return params are,
 * in order, hasmore, the server's offset and a HomeworkItem list from items, plus a LabelItem list
 * only when course_items is present. A missing hasmore, offset or items falls back to false, 0 or
 * an empty list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.HomeworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWorkRunner extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		
		// Other event codes return without touching the event, so success stays unset.
		if(event.getEventCode() == FLEventCode.HTTP_WorkList){
			// The defaults are empty search text and course id, is_know "2", offset 0 and size 10,
			// and a non-null offset or size must be an Integer.
			String searchStr = "";
			if(event.getParamAtIndex(0) !=null){
				searchStr = (String)event.getParamAtIndex(0);
			}
			
			String courseId = "";
			if(event.getParamAtIndex(1) !=null){
				courseId = (String)event.getParamAtIndex(1);
			}
			
			String isKnow = "2";
			if(event.getParamAtIndex(2) !=null){
				isKnow = (String)event.getParamAtIndex(2);
			}
			
			int offset = 0;
			if(event.getParamAtIndex(3)!=null){
				offset = (Integer)event.getParamAtIndex(3);
			}
			
			int size = 10;
			if(event.getParamAtIndex(4)!=null){
				size = (Integer)event.getParamAtIndex(4);
			}
			
			HashMap<String, String> valuesHashMap = new HashMap<String, String>();
			valuesHashMap.put("k", searchStr);
			valuesHashMap.put("course_id", courseId);
			valuesHashMap.put("is_know", isKnow);
			valuesHashMap.put("offset", String.valueOf(offset));
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo = doPost("http://app.host.example/vyanke/seatwork",valuesHashMap);
			
			Boolean hasmore = false;
			int roffset = 0;
			List<HomeworkItem> plist = new ArrayList<HomeworkItem>();
			JSONArray ja;
			HomeworkItem item;
			int i;
			
			if(jo.has("hasmore")){
				hasmore = jo.getBoolean("hasmore");
			}
			if(jo.has("offset")){
				roffset = jo.getInt("offset");
			}
			if(jo.has("items")){
				ja = jo.getJSONArray("items");
				for(i=0;i<ja.length();i++){
					item = new HomeworkItem(ja.getJSONObject(i));
					plist.add(item);
				}
			}
			// Callers can tell whether labels came back only by the count of return params: three
			// without course_items, four with it.
			event.addReturnParam(hasmore);
			event.addReturnParam(roffset);
			event.addReturnParam(plist);
			
			if(jo.has("course_items")){
				List<LabelItem> clist = new ArrayList<LabelItem>();
				LabelItem citem;
				ja = jo.getJSONArray("course_items");
				for(i=0;i<ja.length();i++){
					citem = new LabelItem(ja.getJSONObject(i));
					clist.add(citem);
				}
				event.addReturnParam(clist);
			}
			event.setSuccess(true);
		}
	}
}
