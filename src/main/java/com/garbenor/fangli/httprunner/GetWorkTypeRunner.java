/*
 * Fetches the homework categories with no request fields and returns their course_items as a
 * LabelItem list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.LabelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWorkTypeRunner extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		
		JSONObject jo = doPost("http://app.host.example/vyanke/seatwork/getcate_v2",null);
		
		List<LabelItem> clist_grade = new ArrayList<LabelItem>();
		// When course_items is absent nothing is returned and success stays unset, where other
		// runners fall back to an empty list.
		if(jo.has("course_items")){
			JSONArray j = jo.getJSONArray("course_items");
			for(int i=0;i<j.length();i++){
				clist_grade.add(new LabelItem((JSONObject)j.opt(i)));
			}
			
			event.addReturnParam(clist_grade);
			event.setSuccess(true);
		}
	}
}
