/*
 * Posts the notice id under "notice_id" and returns a Notify built from the whole reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.Notify;

import java.util.HashMap;

import org.json.JSONObject;

public class GetNoticeData extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String id = (String)event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("notice_id", id);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/notice/det", valuesHashMap);
		// The reply object is passed whole; no field is checked here before the event is marked
		// successful.
		Notify notify = new Notify(jsonObject);
		event.addReturnParam(notify);
		event.setSuccess(true);
	}
}
