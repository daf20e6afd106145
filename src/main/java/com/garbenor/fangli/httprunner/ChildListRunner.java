/*
 * Downloads the user's child list and stores it as a JSON string in SettingsStore under
 * childListKey, rather than adding it to the event.
 */
package com.garbenor.fangli.httprunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.SettingsStore;

public class ChildListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(final EventMessage event) throws JSONException {
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/user/getchild", null);
		// A missing or JSON-null "child_list" leaves the stored value untouched, and the event is
		// still marked successful.
		if(json.has("child_list") && !json.isNull("child_list")){
			JSONArray array = json.getJSONArray("child_list");
			//将孩子信息存贮起来
			SettingsStore.putString2(CoreApplication.getInstance(), SettingsStore.childListKey, array.toString());
		}
		event.setSuccess(true);
	}

}
