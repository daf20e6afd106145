/*
 * Posts a lesson code and adds the server's boolean ok flag to the event message; a missing ok key
 * throws JSONException before success is set.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class CheckLessonRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String code = (String) eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/courseware/getlesson", params);
		boolean ok = jsonObject.getBoolean("ok");
		eventMessage.addValue(ok);
		eventMessage.setSuccess(true);
	}

}
