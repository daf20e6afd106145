/*
 * Sends a praise for one moment and adds the server's status and praise count to the event as two
 * int values.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 * @ClassName AddPraiseRunner
 */
public class AddPraiseRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String moment_id = (String) eventMessage.getArg(0);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("moment_id", moment_id);
		JSONObject jo = doPost("http://app.campus.example/service/v2/moments/addpraise", hashMap);
		// Both results default to 0 when the response omits the key, so a response of just {}
		// still yields 0, 0 and counts as success.
		int status = 0;
		int praisenum = 0;
		if(jo.has("status")){
			status = jo.getInt("status");
		}
		if(jo.has("praisenum")){
			praisenum = jo.getInt("praisenum");
		}
		eventMessage.addValue(status);
		eventMessage.addValue(praisenum);
		eventMessage.setSuccess(true);
	}

}
