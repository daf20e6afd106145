/*
 * Posts a level result: level id, score, radio and audio time, read as strings from event params 0
 * to 3. It returns a ScoreRecord built from the reply. A failed reply throws out of doPost, so
 * success is set only after a checked reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.ScoreRecord;

import java.util.HashMap;

import org.json.JSONObject;

public class LevelPost extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String level_id = (String) event.getParamAtIndex(0);
		String score = (String) event.getParamAtIndex(1);
		String radio = (String) event.getParamAtIndex(2);
		String audiotime = (String) event.getParamAtIndex(3);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("level_id", level_id);
		values.put("score", score);
		values.put("radio", radio);
		values.put("audiotime", audiotime);
		JSONObject post = doPost("http://api.service.example/vyanke/listen/levelpost", values);
		event.addReturnParam(new ScoreRecord(post));
		event.setSuccess(true);
	}
}
