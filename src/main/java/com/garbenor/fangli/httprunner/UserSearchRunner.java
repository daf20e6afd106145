/*
 * Searches users by keyword, with offset and size passed as strings. It adds the parsed User list,
 * then an HttpPageParam built from the same response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.fangli.modle.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户
 * @ClassName UserSearchRunner
 */
public class UserSearchRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String k = (String ) eventMessage.getArg(0);// 	String	关键字
		String offset = (String ) eventMessage.getArg(1);// 	String	分页索引
		String size = (String ) eventMessage.getArg(2);// 	String	分页大小
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("k", k);
		hashMap.put("offset", offset);
		hashMap.put("size", size);
		JSONObject jo = doPost("http://app.campus.example/service/v2/user/Search", hashMap);
		
		// list must be present, or getJSONArray throws JSONException before any value is added.
		// Each entry must be an object.
		JSONArray plist = jo.getJSONArray("list");
		int len = plist.length();
		List<User> user_list = new ArrayList<User>();
		for (int i = 0; i < len; i++) {
			User user = new User(plist.getJSONObject(i));
			user_list.add(user);
		}
		eventMessage.addValue(user_list);
		// The page object is built from the whole response object, not from list.
		HttpPageParam page = new HttpPageParam(jo);
		eventMessage.addValue(page);
		
		eventMessage.setSuccess(true);
	}
}
