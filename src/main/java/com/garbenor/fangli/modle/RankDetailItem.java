package com.garbenor.fangli.modle;

import org.json.JSONObject;

/** One student in a class's score ranking (score/sort item): user id, name and score. */
public class RankDetailItem {

	private String user_id;
	private String name;
	private String score;

	public RankDetailItem(JSONObject json) {
		user_id = json.optString("user_id");
		name = json.optString("name");
		score = json.optString("score");
	}

	public String getUserId() { return user_id; }
	public String getName() { return name; }
	public String getScore() { return score; }
}
