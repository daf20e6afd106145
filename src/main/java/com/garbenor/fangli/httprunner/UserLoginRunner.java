/*
 * Logs in with phone and password. On ok=true it adds a User and, if child_list is present and not
 * null, that array as JSON text. On ok=false it adds an ErrorBean.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.User;

import java.util.HashMap;

import org.json.JSONObject;

public class UserLoginRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) {
		String phone = (String) eventMessage.getArg(0);
		String pass = (String) eventMessage.getArg(1);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", phone);
		hashMap.put("pass", pass);
		try {
			JSONObject jo = doPost_needErrorMsg("http://app.campus.example/service/v2/start/userlogin", hashMap);
			if(jo.getBoolean("ok")){
				User user = new User(jo);
				eventMessage.addValue(user);
				if(jo.has("child_list")&&!jo.isNull("child_list")){
					eventMessage.addValue(jo.getJSONArray("child_list").toString());
				}
				eventMessage.setSuccess(true);
			}else{
				ErrorBean errorBean = new ErrorBean(jo);
				eventMessage.addValue(errorBean);
				eventMessage.setSuccess(false);
			}
		} catch (Exception e) {
			eventMessage.setSuccess(false);
			eventMessage.addValue("\u672a\u5b9a\u4e49\u7684\u5f02\u5e38");
		}
	}
}
