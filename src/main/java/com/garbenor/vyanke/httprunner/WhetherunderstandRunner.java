/*
 * Posts a question id and an isNotUnderstand value, both taken as strings from the event's first
 * two arguments, to the whetherunderstand endpoint and reports the outcome on the event.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.StringIdException;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WhetherunderstandRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage param) throws StringIdException,
			JSONException {
		String id=(String) param.getArg(0);
		String isNotUnderstand=(String) param.getArg(1);
		HashMap<String,String> params =new HashMap<String,String>();
		params.put("id",id);
		params.put("isNotUnderstand",isNotUnderstand);
		JSONObject jsonObject=doPost_needErrorMsg("http://app.learning.example/api/v2/bookquestion/whetherunderstand",params);
		// A false "ok" wraps the whole reply in an ErrorBean as the event's value and sets success
		// to false explicitly.
		if(jsonObject.getBoolean("ok")){
			param.setSuccess(true);	
		}else{
			param.addValue(new ErrorBean(jsonObject));
			param.setSuccess(false);
		}
	}
	
}
