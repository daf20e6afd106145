/*
 * Fetches the members of one organization and adds them as a MemberItem list, mapping each list
 * element through the inherited gson instance rather than a JSON constructor.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.activity.MemberItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class OrganizeListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String organize_id = (String) eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("organize_id", organize_id);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/user/organizelist", params);
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		List<MemberItem> items = new ArrayList<MemberItem>();
		int length = jsonArray.length();
		for(int i = 0; i < length; ++i){
			// Each element is re-serialized to text for Gson, which then fills a MemberItem from
			// it.
			MemberItem item = gson.fromJson(jsonArray.getJSONObject(i).toString(), MemberItem.class);
			items.add(item);
		}
		eventMessage.addValue(items);
		eventMessage.setSuccess(true);
	}

}
