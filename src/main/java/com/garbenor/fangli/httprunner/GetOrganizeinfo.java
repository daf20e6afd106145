/*
 * Looks up one organization by id and returns the id and pic strings of the first entry in the
 * reply's list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrganizeinfo extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String id = (String)event.getParamAtIndex(0);
		// The single id is wrapped in a JSON array, so an id of "7" is sent as organize_id ["7"].
		JSONArray jsonArray  = new JSONArray();
		jsonArray.put(id);
		HashMap<String, String> mapValues = new HashMap<String, String>();
		mapValues.put("organize_id", jsonArray.toString());
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/user/organizeinfolist", mapValues);
		// Only the first entry is used, and an empty list throws here before setSuccess is
		// reached.
		JSONObject information = jsonObject.getJSONArray("list").getJSONObject(0);
		event.addReturnParam(information.getString("id"));
		event.addReturnParam(information.getString("pic"));
		event.setSuccess(true);
	}
}
