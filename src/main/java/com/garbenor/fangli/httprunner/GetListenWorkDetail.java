/*
 * Posts a work id and returns a single ListenWorkItem built from the whole reply object rather
 * than from an array element.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.ListenWorkItem;

import java.util.HashMap;

import org.json.JSONObject;

public class GetListenWorkDetail extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String work_id = (String)event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("work_id", work_id);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke//listen/workdel",valuesHashMap);
		// No fields are checked here; which fields are read is left to the ListenWorkItem
		// constructor.
		event.addReturnParam(new ListenWorkItem(jsonObject));
		event.setSuccess(true);
	}

}
