/*
 * Requests an SMS verification code for a phone number. Arguments 0 to 4 supply the phone, the
 * code type and the three geetest values, which are posted as they are.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码接口
 * 	return)json
 {
	"ok":true
	"sms":"sds1s"
 }
 */

public class NewCodeRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) throws StringIdException, JSONException {
		String url = "http://app.service.example/api/v2/start/GetNewcode"; // 验证码
		String phone = (String) message.getArg(0); // 手机号
		String type = (String) message.getArg(1); // 验证码类型
		String geetest_challenge = (String) message.getArg(2);
		String geetest_validate = (String) message.getArg(3);
		String geetest_seccode = (String) message.getArg(4);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone); // 手机号
		params.put("type", type); // 验证码类型
		params.put("geetest_challenge", geetest_challenge); //极验验证
		params.put("geetest_validate", geetest_validate);
		params.put("geetest_seccode", geetest_seccode);

		// The _needErrorMsg post returns the reply even when ok is false. This lets the branch
		// below pass the server's error to the caller as an ErrorBean with success false; on
		// success the sms field is the only value.
		JSONObject jo = doPost_needErrorMsg(url, params);
		// When the reply has no ok field, the message gets no value and its success flag is not
		// set here.
		if (jo.has("ok")) {
			if (!jo.getBoolean("ok")) {
				message.addValue(new ErrorBean(jo));
				message.setSuccess(false);
			} else {
				message.addValue(jo.getString("sms"));
				message.setSuccess(true);
			}
		}
	}
}
