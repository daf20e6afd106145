/*
 * Fetches the user-info list for the uid given as the first argument. It adds one BlackListItem
 * for each entry of the response's "list" array.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.BlackListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoListRunner2 extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String uid = (String) event.getArg(0);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/user/getuserinfolist", param);
		// "list" is required here, so a response without it throws JSONException and success is
		// never set.
		JSONArray array = json.getJSONArray("list");
		List<BlackListItem> list = new ArrayList<BlackListItem>();
		for(int i=0;i<array.length();i++){
			BlackListItem item = new BlackListItem(array.getJSONObject(i));
			list.add(item);
		}
		event.addValue(list);
		event.setSuccess(true);
	}

}
