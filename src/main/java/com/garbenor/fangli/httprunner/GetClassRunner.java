/*
 * Requests the classes of a school grade by posting school_id, school_gradeid and type. Every
 * element of "class_items" is then added to one SchoolModle, which is returned on the event.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetClassRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String school_id= (String)event.getParamAtIndex(0);
		String grade_id= (String)event.getParamAtIndex(1);
		String type= (String)event.getParamAtIndex(2);
		
		HashMap<String,String> valuesHashMap=new HashMap<String,String>();
		valuesHashMap.put("school_id", school_id);
		valuesHashMap.put("school_gradeid", grade_id);
		valuesHashMap.put("type", type);
		JSONObject jo = doPost("http://app.server.example/vyanke/start/getclass",valuesHashMap);
		// The SchoolModle is returned even when "class_items" is absent; in that case no addItem
		// call is made. Each array element must be a JSON object for the cast to succeed.
		SchoolModle schoolModle=new SchoolModle();
		if(jo.has("class_items")){
			JSONArray jsonArray=jo.getJSONArray("class_items");
			for(int i=0;i<jsonArray.length();i++){
				schoolModle.addItem((JSONObject)jsonArray.opt(i));
			}
		}
		
		event.addReturnParam(schoolModle);
		event.setSuccess(true);
	}

}
