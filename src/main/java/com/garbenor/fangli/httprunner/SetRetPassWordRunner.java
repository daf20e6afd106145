/*
 * Resets a password from a phone number, new password, verification code and type, using the post
 * variant that keeps the server's error message.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 忘记密码的流程
 *
 */
public class SetRetPassWordRunner extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String phone=(String) event.getParamAtIndex(0);
		String pass=(String) event.getParamAtIndex(1);
		String code=(String) event.getParamAtIndex(2);
		String type=(String) event.getParamAtIndex(3);
		
		HashMap<String, String> valuesHashMap=new HashMap<String, String>();
		valuesHashMap.put("phone", phone);
		valuesHashMap.put("pass", pass);
		valuesHashMap.put("code", code);
		valuesHashMap.put("type", type);
		
		JSONObject jo=doPost_needErrorMsg("http://app.coursehub.example/vyanke/start/setpass", valuesHashMap);
		// If the response has no "ok" key, neither branch runs and success is never set.
		if(jo.has("ok")){
			boolean isOk = jo.getBoolean("ok");
			if(!isOk){
				// On failure, the ErrorBean built from the whole response is the only return
				// value.
				ErrorBean errorBean = new ErrorBean(jo);
				event.addReturnParam(errorBean);
				event.setSuccess(false);
			}else{
				event.setSuccess(true);
			}
		}
	}

}
