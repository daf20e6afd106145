/*
 * Requests the grades of a school by posting school_id and type. Each element of "grade_items" is
 * added to a single SchoolModle, which is returned on the event.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGradeRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String school_id= (String)event.getParamAtIndex(0);
		String type= (String)event.getParamAtIndex(1);
		
		HashMap<String,String> valuesHashMap=new HashMap<String,String>();
		valuesHashMap.put("school_id", school_id);
		valuesHashMap.put("type", type);
		JSONObject jo = doPost("http://app.server.example/vyanke/start/getgrade",valuesHashMap);
		SchoolModle schoolModle=new SchoolModle();
		// Without "grade_items" an empty SchoolModle is still returned and the event still
		// succeeds. Each array element must be a JSON object for the cast to succeed.
		if(jo.has("grade_items")){
			JSONArray jsonArray=jo.getJSONArray("grade_items");
			for(int i=0;i<jsonArray.length();i++){
				schoolModle.addItem((JSONObject)jsonArray.opt(i));
			}
		}
		
		event.addReturnParam(schoolModle);
		event.setSuccess(true);
	}

}
