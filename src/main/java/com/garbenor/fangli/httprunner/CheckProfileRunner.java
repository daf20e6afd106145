/*
 * Asks the server, with no parameters, whether the current user has a profile.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.ErrorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckProfileRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		JSONObject jsonObject = doPost("http://app.classhub.example/classhub/v2/user/checkprofile", null);
		// When "ok" is false, an ErrorBean built from the response is added and success is set to
		// false. When "ok" is true, the "profile" flag is added instead. If "ok" is missing, or
		// "profile" is missing on the true path, nothing is added and setSuccess is never called.
		if(jsonObject.has("ok")){
			boolean isOK = jsonObject.getBoolean("ok");
			if(!isOK){
				ErrorBean errorBean = new ErrorBean(jsonObject);
				event.addValue(errorBean);
				event.setSuccess(false);
			}else{
				if(jsonObject.has("profile")){
					boolean existProfile = jsonObject.getBoolean("profile");
					event.addValue(existProfile);
					event.setSuccess(true);
				}
			}
		}
	}

}
