/*
 * Submits a score for one work, with its total and a per-item detail string. It ignores the
 * response, adds no value, and marks success once doPost returns.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import java.util.HashMap;

public class ScorePostRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) {
		String work_id = (String) eventMessage.getArg(0);// 作品ID
		String score = (String) eventMessage.getArg(1);// 总得分
		String radio = (String) eventMessage.getArg(2);// 得分细节项
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("work_id", work_id);
		hashMap.put("score", score);
		hashMap.put("radio", radio);
		
		doPost("http://app.campus.example/service/v2/listen/scorepost", hashMap);
		eventMessage.setSuccess(true);
	}

}
