/*
 * One rank entry, filled from a JSON object by JsonUtil.fillFromJson. checked and loading are UI
 * state that the rank holders read to draw the play icon and progress, and that the holders clear
 * on the previously playing item.
 */
package com.garbenor.fangli.activity;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class RankItem {
	
	String userId;
	String avatarUrl;//头像
	String mediaUrl;
	private String name;//用户名
	/**
	 * Read as seconds: RankItemHolder multiplies it by 1000 before formatting.
	 */
	private long time;//时间
	private String content;
	int score;
	boolean highlighted;
	
	private String school;//学校
	private String district;//所在区
	
	public boolean checked;
	public boolean loading;
	
	public RankItem(JSONObject json){
		JsonUtil.fillFromJson(json, this);
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getName() {
		return name;
	}


	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}


	public int getScore() {
		return score;
	}

	public String getSchool() {
		return school;
	}


	public String getDistrict() {
		return district;
	}

}
