/*
 * Fetches the contact book with no request fields and returns two lists in order: friends built
 * from friendlist as FriendContacter, then organizations built from organizelist as
 * OrganizeContacter.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.modle.OrganizeContacter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTellBook extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject JsonObject = doPost("http://app.host.example/vyanke/user/tellbook", null);
		List<FriendContacter> friends = new ArrayList<FriendContacter>();
		// Both arrays are required, and a missing key makes getJSONArray throw before either list
		// is returned.
		JSONArray jsonArray = JsonObject.getJSONArray("friendlist");
		int leng = jsonArray.length();
		int start;
		for (start=0;start<leng;start++){
			friends.add(new FriendContacter(jsonArray.getJSONObject(start)));
		}
		List<OrganizeContacter> organize = new ArrayList<OrganizeContacter>();
		// jsonArray, leng and start are reused here for the second array.
		jsonArray = JsonObject.getJSONArray("organizelist");
		leng = jsonArray.length();
		for (start=0;start<leng;start++){
			organize.add(new OrganizeContacter(jsonArray.getJSONObject(start)));
		}
		event.addReturnParam(friends);
		event.addReturnParam(organize);
		event.setSuccess(true);
	}
}
