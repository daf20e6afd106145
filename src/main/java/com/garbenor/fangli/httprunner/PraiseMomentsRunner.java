/*
 * Praises a moment and returns two Integers in order: the status and the praise count.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class PraiseMomentsRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String moment_id = (String) event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("moment_id", moment_id);
		JSONObject jsonObject = doPost("http://api.service.example/vyanke/moments/addpraise", valuesHashMap);
		// Both values default to 0 when the reply lacks them, so a checked reply without these
		// fields still returns two zeros.
		int nStatus = 0;
		if(jsonObject.has("status"))
			nStatus = jsonObject.getInt("status");
		int nPraisenum = 0;
		if(jsonObject.has("praisenum"))
			nPraisenum = jsonObject.getInt("praisenum");
		
		event.addReturnParam(nStatus);
		event.addReturnParam(nPraisenum);
		
		event.setSuccess(true);
	}

}
