/*
 * Sends a username, password, read number and status to the check-user-data endpoint, then marks
 * the event successful or, when "ok" is false, attaches an ErrorBean built from the reply and
 * marks it failed.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.StringIdException;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUserCheckUserDataRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage param) throws StringIdException,JSONException{
		String username=(String) param.getArg(0);
		String password=(String) param.getArg(1);
		String readnumber=(String) param.getArg(2);
		// Argument 3 must be a non-null Integer or the cast or unboxing throws before the request;
		// it is sent as text, so 1 becomes "1".
		int status=(Integer) param.getArg(3);
		
		HashMap<String,String> params =new HashMap<String,String>();
		params.put("username",username);
		params.put("password",password);
		params.put("readnumber",readnumber);
		params.put("status",""+status);
		JSONObject jsonObject=doPost_needErrorMsg("https://www.learning.example/user/checkuserdata",params);
		if(jsonObject.getBoolean("ok")){
			param.setSuccess(true);	
		}else{
			param.addValue(new ErrorBean(jsonObject));
			param.setSuccess(false);
		}
	}

	
}
