/*
 * Resets a password by posting phone, new password, verification code and type, plus a fixed
 * channel of "1". On ok=false it adds an ErrorBean; on ok=true it adds the user id.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新设置密码
 * 
 * @ClassName ResetPasswordRunner
 */
public class ResetPasswordRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws StringIdException, JSONException {
		String phone = (String) eventMessage.getArg(0);// 手机号
		String pass = (String) eventMessage.getArg(1);// 密码
		String code = (String) eventMessage.getArg(2);// 验证码
		String type = (String) eventMessage.getArg(3);// 类型

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", phone);
		hashMap.put("pass", pass);
		hashMap.put("code", code);
		hashMap.put("type", type);
		// The channel value is hard-coded and sent on every call. Apart from this field, the
		// request matches SetPasswordRunner's.
		hashMap.put("channel", "1");

		JSONObject jo = doPost_needErrorMsg("http://app.campus.example/service/v2/start/setpass", hashMap);
		// Without an ok key, nothing is added and success is not set.
		if (jo.has("ok")) {
			if (!jo.getBoolean("ok")) {
				ErrorBean errorBean = new ErrorBean(jo);
				eventMessage.addValue(errorBean);
				eventMessage.setSuccess(false);
			} else {
				String userid = jo.getString("userid");
				eventMessage.addValue(userid);
				eventMessage.setSuccess(true);
			}
		}

	}
}
