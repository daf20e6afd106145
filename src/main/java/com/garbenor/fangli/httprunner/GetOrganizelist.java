/*
 * Fetches the members of an organization and returns them as a list of MemberItem, each one bound
 * from its JSON entry by the inherited gson instance.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.MemberItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class GetOrganizelist extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String idString = (String)event.getParamAtIndex(0);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("organize_id", idString);
		JSONArray jsonArray = doPost("http://app.host.example/vyanke/user/organizelist", values).getJSONArray("list");
		List<MemberItem> members= new ArrayList<MemberItem>();
		int length = jsonArray.length();
		for(int start=0;start<length;start++){
			// Each entry is turned back into text so gson can bind it to MemberItem.
			members.add(gson.fromJson(jsonArray.getJSONObject(start).toString(), MemberItem.class));
		}
		event.addReturnParam(members);
		event.setSuccess(true);
	}
}
