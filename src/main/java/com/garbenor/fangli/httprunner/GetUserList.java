/*
 * Fetches user records for the given uid and returns them as a MemberItem list, each one bound
 * from its JSON entry by the inherited gson instance.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.MemberItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserList extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String uid = (String)event.getParamAtIndex(0);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("uid", uid);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/user/getuserinfolist", values);
		// The list key is required, while an empty array still yields an empty list and success.
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		List<MemberItem> members= new ArrayList<MemberItem>();
		int length = jsonArray.length();
		for(int start=0;start<length;start++){
			members.add(gson.fromJson(jsonArray.getJSONObject(start).toString(), MemberItem.class));
		}
		event.addReturnParam(members);
		event.setSuccess(true);
	}
}
