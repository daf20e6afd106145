/*
 * Deletes a collected item by the id passed as the first argument. The response body is ignored,
 * and success is set as soon as doPost returns.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import com.garbenor.core.EventMessage;

public class DeleteCollectRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) {
		String collectId = (String) event.getArg(0);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("collect_id", collectId);
		doPost("http://app.classhub.example/classhub/v2/user/deletecollect", param);
		event.setSuccess(true);
	}

}
