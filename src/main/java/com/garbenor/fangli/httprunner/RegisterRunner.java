/*
 * Registers a new user from ten positional string arguments. When the response carries an ok flag,
 * it adds either an ErrorBean and marks failure, or a User built from the response and marks
 * success.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.User;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * @ClassName RegisterRunner
 */
public class RegisterRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		// Each argument must be a String or null; any other type throws ClassCastException at the
		// cast.
		String avatar = (String) eventMessage.getArg(0);// 头像
		String avatar_thumb = (String) eventMessage.getArg(1);// 头像缩略图
		String nickname = (String) eventMessage.getArg(2);// 昵称
		String role = (String) eventMessage.getArg(3);// 注册角色
		String school_id = (String) eventMessage.getArg(4);// 学校
		String grade_id = (String) eventMessage.getArg(5);// 年级
		String province_id = (String) eventMessage.getArg(6);// 省份ID
		String city_id = (String) eventMessage.getArg(7);// 城市ID
		String area_id = (String) eventMessage.getArg(8);// 区域ID
		String gender = (String) eventMessage.getArg(9);// 性别
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("avatar", avatar);
		hashMap.put("avatar_thumb", avatar_thumb);
		hashMap.put("nickname", nickname);
		hashMap.put("role", role);
		hashMap.put("school_id", school_id);
		hashMap.put("province_id", province_id);
		hashMap.put("city_id", city_id);
		hashMap.put("area_id", area_id);
		hashMap.put("gender", gender);
		// grade_id is the only optional field and is sent only when non-empty. The other nine
		// fields are put into the map even when null.
		if(!TextUtils.isEmpty(grade_id)){
			hashMap.put("grade_id", grade_id);
		}
		JSONObject jo = doPost("http://app.campus.example/service/v2/start/reg", hashMap);
		// A response without ok adds no value and never sets success.
		if(jo.has("ok")){
			if(!jo.getBoolean("ok")){
				ErrorBean errorBean = new ErrorBean(jo);
				eventMessage.addValue(errorBean);
				eventMessage.setSuccess(false);
			}else{
				User user = new User(jo);
				eventMessage.addValue(user);
				eventMessage.setSuccess(true);
			}
		}
	}

}
