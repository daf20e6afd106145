/*
 * Score result whose fields are filled from a JSON object by JsonUtil.fillFromJson; rank is the
 * only field with a public getter.
 */
package com.garbenor.fangli.activity;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class ScoreRecord {
	String title;
	int rank;
	int total;
	int level;
	int count;
	String photoUrl;
	boolean selected;
	
	public ScoreRecord(JSONObject json){
		JsonUtil.fillFromJson(json, this);
	}

	public int getRank(){
		return rank;
	}

}
