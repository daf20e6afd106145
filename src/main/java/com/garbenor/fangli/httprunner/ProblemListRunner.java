/*
 * Searches problems by keyword, course and is_know filter with offset paging, and adds hasmore,
 * the next offset and a SeatworkDetail list to the event message. Course filter labels are added
 * as a fourth value only when the response has course_items, so readers must check the value
 * count. Any other event code leaves the message untouched and unmarked.
 */
package com.garbenor.fangli.httprunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.SeatworkDetail;

public class ProblemListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		if(eventMessage.getCode() == EventCodes.GET_PROBLEM_LIST){
			// Null args fall back to defaults: an empty keyword and course id, is_know "2", offset
			// 0 and size 10. Non-null args must be a String for the first three and an Integer for
			// the last two.
			String k = (eventMessage.getArg(0) != null) ? (String)eventMessage.getArg(0) : "";
			String course_id = (eventMessage.getArg(1) != null) ? (String)eventMessage.getArg(1) : "";
			String is_know = (eventMessage.getArg(2) != null) ? (String)eventMessage.getArg(2) : "2";
			int offset = (eventMessage.getArg(3) != null) ? (Integer)eventMessage.getArg(3) : 0;
			int size = (eventMessage.getArg(4) != null) ? (Integer)eventMessage.getArg(4) : 10;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("k", k);
			params.put("course_id", course_id);
			params.put("is_know", is_know);
			params.put("offset", String.valueOf(offset));
			params.put("size", String.valueOf(size));
			JSONObject jsonObject = doPost("http://app.service.example/api/v2/problem", params);
			Boolean hasmore = false;
			int newOffset = 0;
			List<SeatworkDetail> datas = new ArrayList<SeatworkDetail>();
			List<LabelItem> courseItems = null;
			
			if(jsonObject.has("hasmore")){
				hasmore =  jsonObject.getBoolean("hasmore");
			}
			if(jsonObject.has("offset")){
				newOffset = jsonObject.getInt("offset");
			}
			// Missing hasmore, offset or items keys give false, 0 and an empty list.
			if(jsonObject.has("items")){
				JSONArray jsonArray = jsonObject.getJSONArray("items");
				for(int i = 0; i < jsonArray.length(); ++i){
					JSONObject temp = jsonArray.getJSONObject(i);
					datas.add(new SeatworkDetail(temp));
				}
			}
			eventMessage.addValue(hasmore);
			eventMessage.addValue(newOffset);
			eventMessage.addValue(datas);
			if(jsonObject.has("course_items")){
				courseItems = new ArrayList<LabelItem>();
				JSONArray jsonArray = jsonObject.getJSONArray("course_items");
				for(int i = 0; i < jsonArray.length(); ++i){
					JSONObject temp = jsonArray.getJSONObject(i);
					courseItems.add(new LabelItem(temp));
				}
				eventMessage.addValue(courseItems);
			}
			eventMessage.setSuccess(true);
		}
	}

}
