/*
 * Requests the child list with no form values and stores the "child_list" array, as JSON text, in
 * the user-info shared preferences. Nothing is returned on the event.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLUserInfoSharePreference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：获取孩子信息接口
 */
public class GetChildSet extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject josnObject = doPost("http://app.server.example/vyanke/user/getchild", null);
		// Both checks are needed, because has() is true for an explicit JSON null and getJSONArray
		// would throw on it. When the list is skipped, the stored value is left unchanged and the
		// event still succeeds.
		if (josnObject.has("child_list")&&!josnObject.isNull("child_list")) {
			JSONArray jsonArray = josnObject.getJSONArray("child_list");
			FLUserInfoSharePreference.setStringValue(XApplication.getApplication(), FLUserInfoSharePreference.KEY_ChildList, jsonArray.toString());
		}
		event.setSuccess(true);
	}
}
