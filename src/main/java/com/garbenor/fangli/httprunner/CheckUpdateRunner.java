/*
 * Asks the server for the latest version and returns it wrapped in an UpdateInfo built from the
 * whole response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.UpdateInfo;

import org.json.JSONObject;

public class CheckUpdateRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject jo = doPost("http://app.example/api/Start/checkversion", null);
		event.addReturnParam(new UpdateInfo(jo));
		event.setSuccess(true);
	}

}
