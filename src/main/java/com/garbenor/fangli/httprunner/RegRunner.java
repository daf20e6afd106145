/*
 * Registers a user from ten string params (avatar through gender, indices 0 to 9) and posts them
 * to the reg endpoint. The reply's "ok" field picks the result. True returns a User and marks
 * success, while false returns an ErrorBean and marks failure.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.User;

import java.util.HashMap;

import org.json.JSONObject;

public class RegRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String avatar = (String) event.getParamAtIndex(0);
		String avatar_thumb = (String) event.getParamAtIndex(1);
		String nickname = (String) event.getParamAtIndex(2);
		String role = (String) event.getParamAtIndex(3);
		String school_id = (String) event.getParamAtIndex(4);
		String grade_id = (String) event.getParamAtIndex(5);
		String province_id = (String) event.getParamAtIndex(6);
		String city_id = (String) event.getParamAtIndex(7);
		String area_id = (String) event.getParamAtIndex(8);
		String gender = (String) event.getParamAtIndex(9);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		// All fields except grade_id are put as given, including nulls.
		valuesHashMap.put("avatar", avatar);
		valuesHashMap.put("avatar_thumb", avatar_thumb);
		valuesHashMap.put("nickname", nickname);
		valuesHashMap.put("role", role);
		valuesHashMap.put("school_id", school_id);
		valuesHashMap.put("province_id", province_id);
		valuesHashMap.put("city_id", city_id);
		valuesHashMap.put("area_id", area_id);
		valuesHashMap.put("gender", gender);
		// grade_id is sent only when non-empty, so the server sees no key at all when it is
		// absent.
		if (!TextUtils.isEmpty(grade_id)) {
			valuesHashMap.put("grade_id", grade_id);
		}
		JSONObject jo = doPost("http://api.service.example/vyanke/start/reg",
				valuesHashMap);
		// When the reply lacks "ok", neither branch runs: the event gets no return param and
		// success is not set here.
		if (jo.has("ok")) {
			boolean isOk = jo.getBoolean("ok");
			if (!isOk) {
				ErrorBean errorBean = new ErrorBean(jo);
				event.addReturnParam(errorBean);
				event.setSuccess(false);
			} else {
				User user = new User(jo);
				event.addReturnParam(user);
				event.setSuccess(true);
			}
		}

	}

}
