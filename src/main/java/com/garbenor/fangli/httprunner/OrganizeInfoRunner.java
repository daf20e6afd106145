/*
 * Looks up one organization and adds its id and pic strings to the event message.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class OrganizeInfoRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String organize_id = (String) eventMessage.getArg(0);
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(organize_id);
		HashMap<String, String> params = new HashMap<String, String>();
		// The single id is sent as a JSON array string; e.g. "7" goes out as ["7"].
		params.put("organize_id", jsonArray.toString());
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/user/organizeinfolist", params);
		// Only the first list entry is read, and an empty list throws JSONException.
		JSONObject temp = jsonObject.getJSONArray("list").getJSONObject(0);
		eventMessage.addValue(temp.getString("id"));
		eventMessage.addValue(temp.getString("pic"));
		eventMessage.setSuccess(true);
	}

}
