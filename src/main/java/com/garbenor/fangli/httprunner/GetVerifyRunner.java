/*
 * Requests a verification code for a phone number and type with a GET. It returns the sms field on
 * success, or an ErrorBean built from the reply when ok is false.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetVerifyRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String phone = (String)event.getParamAtIndex(0);
		String type = (String)event.getParamAtIndex(1);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("phone", phone);
		valuesHashMap.put("type", type);
		JSONObject jo = doGet_needErrorMsg("http://app.host.example/vyanke/start/getcode", valuesHashMap);
		// When the reply has no ok field neither branch runs, so no return param is added and
		// success is never set.
		if(jo.has("ok")){
			boolean isOk = jo.getBoolean("ok");
			if(!isOk){
				ErrorBean errorBean = new ErrorBean(jo);
				event.addReturnParam(errorBean);
				event.setSuccess(false);
			}else{
				event.addReturnParam(jo.getString("sms"));
				event.setSuccess(true);
			}
		}
	}
}
