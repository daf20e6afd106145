/*
 * Fetches the schools for a province and returns one SchoolModle holding every entry of
 * school_items, or no entries when that key is absent.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchoolRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String privonce = (String)event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("province", privonce);
		JSONObject jo = doPost_needErrorMsg("http://app.host.example/vyanke/start/getschool", valuesHashMap);
		SchoolModle school = new SchoolModle();
		if(jo.has("school_items")){
			JSONArray jsonArray = jo.getJSONArray("school_items");
			for(int i=0;i<jsonArray.length();i++){
				// opt cannot fail for an index below length, but the cast throws if an entry is
				// not a JSON object.
				school.addItem((JSONObject)jsonArray.opt(i));
			}
		}
		event.addReturnParam(school);
		event.setSuccess(true);
	}
}
