/*
 * Fetches the grades of one school. The school id and type args are posted, and each entry of the
 * optional grade_items array is added to one SchoolModle, the event's only value.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMsg) throws JSONException {
		String schoolId = (String)eventMsg.getArg(0);
		String type = (String)eventMsg.getArg(1);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("school_id", schoolId);
		params.put("type", type);
		JSONObject jobj = doPost("http://server.example/api/v2/start/getgrade", params);
		
		SchoolModle sm = new SchoolModle();
		// Without grade_items the SchoolModle stays empty and the event still succeeds.
		if(jobj.has("grade_items")) {
			JSONArray jarray = jobj.getJSONArray("grade_items");
			for (int i = 0; i < jarray.length(); i++) {
				sm.addItem((JSONObject)jarray.opt(i));
			}
		}
		eventMsg.addValue(sm);
		eventMsg.setSuccess(true);
	}

}
