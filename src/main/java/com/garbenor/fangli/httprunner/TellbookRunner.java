/*
 * Fetches the user's contact book in one post and returns two lists, in this order: friends from
 * friendlist as FriendContacter, then organisations from organizelist as OrganizeContacter.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.modle.OrganizeContacter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TellbookRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String url="http://app.service.example/api/v2/user/tellbook";
		JSONObject jo = doPost(url, null);
		List<FriendContacter> tItems = new ArrayList<FriendContacter>();
		List<OrganizeContacter> tItems2 = new ArrayList<OrganizeContacter>();
		// Both arrays are required: if either is missing, getJSONArray throws JSONException before
		// any value is added, because the values are added only at the end.
		JSONArray tJsonArray = jo.getJSONArray("friendlist");
		int length = tJsonArray.length();
		for (int i = 0; i < length; i++) {
			tItems.add(new FriendContacter(tJsonArray.getJSONObject(i)));
		}
		JSONArray tJsonArray2 = jo.getJSONArray("organizelist");
		int length2 = tJsonArray2.length();
		for (int i = 0; i < length2; i++) {
			tItems2.add(new OrganizeContacter(tJsonArray2.getJSONObject(i)));
		}
		message.addValue(tItems);
		message.addValue(tItems2);
		message.setSuccess(true);
	}
}
