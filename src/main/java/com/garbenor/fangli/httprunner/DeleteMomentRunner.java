/*
 * Deletes a moment by the id passed as the first argument. The response is ignored, and success is
 * set once doPost returns.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import com.garbenor.core.EventMessage;

public class DeleteMomentRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) {
		String momentId = (String) event.getArg(0);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("moment_id", momentId);
		doPost("http://app.classhub.example/classhub/v2/moments/momentdel", param);
		event.setSuccess(true);
	}
	
}
