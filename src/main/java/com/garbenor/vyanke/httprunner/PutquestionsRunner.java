/*
 * Submits a question about a book page, along with image, text and audio details, to the question
 * endpoint. A true ok only marks success and adds no value. A false ok adds an ErrorBean built
 * from the response and marks failure.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.StringIdException;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PutquestionsRunner extends BaseHttpRunner{
	
    	@SuppressWarnings("unchecked")
		@Override
    	public void onEventRun(EventMessage event) throws StringIdException,
		JSONException {
    		// The seven arguments are read by position and cast to String, and their order must
    		// match the keys assigned below.
    		String bookId = (String) event.getArg(0);
    		String pageNo = (String) event.getArg(1);
    		String qNo = (String) event.getArg(2);
    		String imageUrl = (String) event.getArg(3);
    		String questionInfo = (String) event.getArg(4);
    		String audioUrl = (String) event.getArg(5);
    		String audioSize = (String) event.getArg(6);
    		HashMap<String,String> argsMap= new HashMap<String, String>();
    		argsMap.put("bookid", bookId);
    		argsMap.put("pageNo", pageNo);
    		argsMap.put("qNo", qNo);
    		argsMap.put("imageurl", imageUrl);
    		argsMap.put("questioninfo", questionInfo);
    		argsMap.put("audiourl", audioUrl);
    		argsMap.put("audioSize", audioSize);
    		String url = "http://app.eduhost.example/api/v2/bookquestion/putquestions";
    		// getBoolean throws JSONException when ok is absent, so that case reaches neither
    		// branch and leaves the event unchanged.
    		JSONObject json = doPost_needErrorMsg(url, argsMap);
    		if(json.getBoolean("ok")){
    			event.setSuccess(true);
    		}else {
    			event.addValue(new ErrorBean(json));
    			event.setSuccess(false);
    		}

    	}
}
