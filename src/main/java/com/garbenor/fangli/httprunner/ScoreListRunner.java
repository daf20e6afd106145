/*
 * Serves three score event codes chosen by getCode(): a paged list of classes with scores, one
 * user's score detail in a class, and a paged ranking within a class. Both paged branches add
 * hasmore, the next offset as a string and the parsed items, in that order. The ranking branch may
 * also add a fourth value holding course labels. Any other code does nothing.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.ClassInfo;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.RankDetailItem;
import com.garbenor.fangli.modle.RecordGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListRunner extends BaseHttpRunner{
	
	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		if(eventMessage.getCode() == EventCodes.SCORE_LIST){
			// Offset defaults to "0" and size to 10 when their arguments are null. Otherwise
			// offset must be a String and size an Integer, or the casts throw.
			String offset = eventMessage.getArg(0) != null ? (String) eventMessage.getArg(0) : "0";
			int size = eventMessage.getArg(1) != null ? (Integer ) eventMessage.getArg(1) : 10;// 	int	单页数量
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("offset", offset);
			hashMap.put("size", String.valueOf(size));
			
			JSONObject jo = doPost("http://app.campus.example/service/v2/score/list", hashMap);
			boolean hasmore = jo.getBoolean("hasmore");
			eventMessage.addValue(hasmore);
			String new_offset = jo.getString("offset");
			eventMessage.addValue(new_offset);
			
			// items is required: getJSONArray throws JSONException when the key is absent, unlike
			// the optional course_items handled in the ranking branch.
			JSONArray array = jo.getJSONArray("items");
			ArrayList<ClassInfo> tree_items = new ArrayList<ClassInfo>();
			for(int i = 0;i < array.length();i ++){
				JSONObject sub = array.getJSONObject(i);
				ClassInfo tree_item = new ClassInfo(sub);
				tree_items.add(tree_item);
			}
			eventMessage.addValue(tree_items);
			eventMessage.setSuccess(true);
		}
		else if(eventMessage.getCode() == EventCodes.SCORE_DETAIL){
			String class_id = (String)eventMessage.getArg(0);
			String uid = (String)eventMessage.getArg(1);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("class_id", class_id);
			hashMap.put("uid", uid);
			
			JSONObject jo = doPost("http://app.campus.example/service/v2/score/det", hashMap);
			// The whole detail response is handed to RecordGroup; no fields are read here.
			RecordGroup recordGroup = new RecordGroup(jo);
			eventMessage.addValue(recordGroup);
			eventMessage.setSuccess(true);
		}
		else if(eventMessage.getCode() == EventCodes.SCORE_SORT){
			String class_id = (String)eventMessage.getArg(0);
			String course_id = (String)eventMessage.getArg(1);
			// Unlike the list branch, a null offset is put into the map as is, and the size
			// defaults to 20 instead of 10.
			String offset = (String) eventMessage.getArg(2);
			int size = eventMessage.getArg(3) != null ? (Integer ) eventMessage.getArg(3) : 20;// 	int	单页数量
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("class_id", class_id);
			hashMap.put("course_id", course_id);
			hashMap.put("offset", offset);
			hashMap.put("size", String.valueOf(size));
			
			JSONObject jo = doPost("http://app.campus.example/service/v2/score/sort", hashMap);
			boolean hasmore = jo.getBoolean("hasmore");
			eventMessage.addValue(hasmore);
			String new_offset = jo.getString("offset");
			eventMessage.addValue(new_offset);
			
			JSONArray array = jo.getJSONArray("items");
			ArrayList<RankDetailItem> tree_items = new ArrayList<RankDetailItem>();
			for(int i = 0;i < array.length();i ++){
				JSONObject sub = array.getJSONObject(i);
				RankDetailItem tree_item = new RankDetailItem(sub);
				tree_items.add(tree_item);
			}
			eventMessage.addValue(tree_items);
			
			// course_items is optional, so the event ends with either three or four values. The
			// label list is the fourth value when present.
			if(jo.has("course_items")){
				JSONArray array2 = jo.getJSONArray("course_items");
				ArrayList<LabelItem> tree_items2 = new ArrayList<LabelItem>();
				for(int i = 0;i < array2.length();i ++){
					JSONObject sub = array2.getJSONObject(i);
					LabelItem tree_item = new LabelItem(sub);
					tree_items2.add(tree_item);
				}
				eventMessage.addValue(tree_items2);
			}
			
			eventMessage.setSuccess(true);
		}

	}
	
}
