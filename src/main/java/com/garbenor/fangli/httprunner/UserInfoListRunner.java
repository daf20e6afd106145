/*
 * Fetches basic user info for the uid argument and maps every list entry onto a MemberItem with
 * the inherited Gson instance, returning them as one list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.activity.MemberItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息列表
 * return) json格式:
 *   {
			"ok" : true,   //bool，是否成功
			"list":
				[
		      		{userinfo json}
	      		]
		}
 */
public class UserInfoListRunner extends BaseHttpRunner{
	
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String uid = (String) message.getArg(0);
		String url="http://app.service.example/api/v2/user/getuserinfolist";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		
		JSONObject jo = doPost(url, params);
		// list is required; a reply without it throws JSONException.
		JSONArray jsonArray = jo.getJSONArray("list");
		List<MemberItem> items = new ArrayList<MemberItem>();
		for(int i=0;i<jsonArray.length();i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Each entry is turned back into text so that Gson can bind it to MemberItem fields by
			// name.
			items.add(gson.fromJson(jsonObject.toString(), MemberItem.class));
		}
		message.addValue(items);
		message.setSuccess(true);
	}
}
