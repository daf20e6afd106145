/*
 * Submits a finished level: the level id, score, radio and audio time arguments are posted, and
 * the reply is returned as a ScoreRecord.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.activity.ScoreRecord;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关卡提交
 * "level_id",
 * "score",  //成绩
 * "radio",  //记录坐标轴
 * "audiotime"
 */
public class LevelPostRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) {
		// All four arguments are cast to String, so callers must pass text, not numbers.
		String level_id = (String) message.getArg(0);
		String score = (String) message.getArg(1);
		String radio = (String) message.getArg(2);
		String audiotime = (String) message.getArg(3);
		String url = "http://app.service.example/api/v2/listen/levelpost";
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("level_id", level_id);
		params.put("score", score);
		params.put("radio", radio);
		params.put("audiotime", audiotime);
		
		JSONObject jo = doPost(url, params);

		// ScoreRecord is built from the whole reply object.
		message.addValue(new ScoreRecord(jo));
		
		message.setSuccess(true);
	}
}
