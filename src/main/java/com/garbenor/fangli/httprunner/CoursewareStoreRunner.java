/*
 * Sends the courseware id given as the first argument to the courseware store endpoint and adds
 * the server's integer "status" to the event.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class CoursewareStoreRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String coursewareId = (String) event.getArg(0);
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("courseware_id", coursewareId);
		
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/courseware/store", param);
		
		// getInt throws JSONException when "status" is absent or not numeric, and in that case the
		// event is never marked successful.
		event.addValue(json.getInt("status"));
		event.setSuccess(true);
	}

}
