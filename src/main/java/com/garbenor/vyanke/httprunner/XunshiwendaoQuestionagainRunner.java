/*
 * Posts a question's id, text, image path, audio path and audio size to the questionagain endpoint
 * and marks the event successful when the reply's "ok" is true; a false "ok" leaves the event
 * unchanged.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XunshiwendaoQuestionagainRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage param) throws JSONException {
	    // String.valueOf accepts any argument type and turns null into the text "null", so an
	    // Integer id 42 is sent as "42".
	    String id=String.valueOf(param.getArg(0));
	    String ques_text=String.valueOf(param.getArg(1));
	    String imagePath=String.valueOf(param.getArg(2));
	    String audioPath=String.valueOf(param.getArg(3));
	    String audioSize=String.valueOf(param.getArg(4));
	    HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("ques_text", ques_text);
		params.put("imagepath", imagePath);
		params.put("audiopath", audioPath);
		params.put("audiosize", audioSize);
		JSONObject jsonObject = doPost("http://app.learning.example/api/v2/bookquestion/questionagain", params);
		if (jsonObject.getBoolean("ok")) {
			param.setSuccess(true);
		}
	}

}
