/*
 * Deletes a moment on the server by posting its id from parameter 0.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

public class DeleteMoodRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String moment_id = (String) event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("moment_id", moment_id);
		// The response is ignored; success is set unless the post throws.
		doPost("http://app.example/api/moments/momentdel", valuesHashMap);
		event.setSuccess(true);
	}

}
