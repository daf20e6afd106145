/*
 * Posts edits to the user's profile and returns the response's ok flag. Parameters 0 to 10 hold
 * avatar, avatar thumbnail, gender, intro, cover, nickname, province, city, area, school and major
 * ids.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeUserInfo extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		// Only when both avatar values are non-null are all eleven fields added, and each added
		// field is sent even if null.
		if (event.getParamAtIndex(0) != null && event.getParamAtIndex(1) != null) {
			String avatar = (String) event.getParamAtIndex(0);
			String avatar_thumb = (String) event.getParamAtIndex(1);
			String gender = (String) event.getParamAtIndex(2);
			String intro = (String) event.getParamAtIndex(3);
			String cover = (String) event.getParamAtIndex(4);
			String nickname = (String) event.getParamAtIndex(5);
			String province = (String) event.getParamAtIndex(6);
			String city = (String) event.getParamAtIndex(7);
			String area = (String) event.getParamAtIndex(8);
			String college = (String)event.getParamAtIndex(9);
			String specialty = (String)event.getParamAtIndex(10);
			valuesHashMap.put("avatar", avatar);
			valuesHashMap.put("avatar_thumb", avatar_thumb);
			valuesHashMap.put("gender", gender);
			valuesHashMap.put("intro", intro);
			valuesHashMap.put("cover", cover);
			valuesHashMap.put("nickname", nickname);
			valuesHashMap.put("province_id", province);
			valuesHashMap.put("city_id", city);
			valuesHashMap.put("area_id", area);
			valuesHashMap.put("school_id", college);
			valuesHashMap.put("major_id", specialty);
		}
		// Gender, intro and cover are added again when non-null; after the full branch this puts
		// the same values, and without it these three are the only fields sent.
		if (event.getParamAtIndex(2) != null) {
			String gender = (String) event.getParamAtIndex(2);
			valuesHashMap.put("gender", gender);
		}
        if (event.getParamAtIndex(3) != null) {
        	String intro = (String) event.getParamAtIndex(3);
			valuesHashMap.put("intro", intro);
		}
        if (event.getParamAtIndex(4) != null) {
        	String cover = (String) event.getParamAtIndex(4);
			valuesHashMap.put("cover", cover);
		}
        
		JSONObject jo = doPost("http://app.example/api/user/editdata", valuesHashMap);
		// The ok flag is returned only when present, yet success is set either way, so the return
		// list may be empty.
		if (jo.has("ok")) {
			boolean json = jo.getBoolean("ok");
			event.addReturnParam(json);
		}
		event.setSuccess(true);
	}

}
