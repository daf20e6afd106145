/*
 * Requests update information with no parameters, wraps the whole response in an UpdateInfo and
 * adds it to the event. Success is set once that constructor returns.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.UpdateInfo;

import org.json.JSONObject;

public class CheckVersionRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) {
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/Start/checkversion", null);
		UpdateInfo updateInfo = new UpdateInfo(json);
		event.addValue(updateInfo);
		event.setSuccess(true);
	}

}
