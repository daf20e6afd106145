/*
 * Posts a listening score for a work: work_id, score and radio from params 0 to 2. The reply is
 * used only for the "ok" check inside doPost, and nothing is returned.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import java.util.HashMap;

public class PostListenScore extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		String work_id = (String) event.getParamAtIndex(0);
		String score = (String) event.getParamAtIndex(1);
		String radio = (String) event.getParamAtIndex(2);
		
		HashMap<String, String> valuseHashMap = new HashMap<String, String>();
		valuseHashMap.put("work_id", work_id);
		valuseHashMap.put("score", score);
		valuseHashMap.put("radio", radio);
		doPost("http://api.service.example/vyanke/listen/scorepost", valuseHashMap);
		event.setSuccess(true);
	}
}
