/*
 * Sends a praise for one leveldo_id and adds the response's status as a string. getString throws
 * JSONException if the status key is absent.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseLevelRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String leveldo_id = (String) eventMessage.getArg(0);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("leveldo_id", leveldo_id);
		JSONObject jo = doPost("http://app.campus.example/service/v2/listen/praiselevel", hashMap);
		
		eventMessage.addValue(jo.getString("status"));
		eventMessage.setSuccess(true);
	}

}
