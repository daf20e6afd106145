/*
 * Fetches the classes of one school grade. Three string args (school id, grade id, type) become
 * POST params, and each entry of the optional class_items array is added to one SchoolModle, which
 * is the event's only value.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMsg) throws JSONException {
		String schoolId = (String)eventMsg.getArg(0);
		String gradeId = (String)eventMsg.getArg(1);
		String type = (String)eventMsg.getArg(2);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("school_id", schoolId);
		params.put("school_gradeid",gradeId);
		params.put("type", type);
		JSONObject jobj = doPost("http://server.example/api/v2/start/getclass", params);
		
		SchoolModle sm = new SchoolModle();
		// A missing class_items key leaves the SchoolModle empty, and the event is still reported
		// as a success.
		if(jobj.has("class_items")) {
			JSONArray jarray = jobj.getJSONArray("class_items");
			for (int i = 0; i < jarray.length(); i++) {
				sm.addItem((JSONObject)jarray.opt(i));
			}
		}
		eventMsg.addValue(sm);
		eventMsg.setSuccess(true);
	}

}
