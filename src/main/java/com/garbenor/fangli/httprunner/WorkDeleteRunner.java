package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.activity.ListenWorkItem;

import java.util.HashMap;

import org.json.JSONObject;

import com.garbenor.core.EventMessage;

/**
 * Loads one listening homework (the "workdel" route is its detail, not a deletion) as a
 * ListenWorkItem.
 */
public class WorkDeleteRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) {
		String workId = (String) eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("work_id", workId);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/listen/workdel", params);
		ListenWorkItem item = new ListenWorkItem(jsonObject);
		eventMessage.addValue(item);
		eventMessage.setSuccess(true);
	}

}
