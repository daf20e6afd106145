/*
 * Maps one homework JSON object onto string fields with defaults, plus a list of PicUrl objects.
 * Every key except pic_items is optional. An absent key keeps the field's default, such as "空" for
 * course, 0 for commNum and "0" for audioTime. After construction only isKnow can be changed,
 * through its setter.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkItem {
	
	
	private final String placeholder="";
	private String id= "";
	private String title = "";
	private String course = "空";
	private String color = "";
	private String isKnow ="";
	private String content = "";
	private String audio = "";
	private String time = "";
	private String userName="";
	private String userId = "";
	/**
	 * Stays null when the JSON has no grade key, unlike the string fields that start empty.
	 */
	private String grade;
	private int commNum = 0;// 回复数
	private int replyCount;
	private String audioTime ="0";
	List pics ;

	public HomeworkItem(JSONObject json) throws JSONException {
		if (json.has("id")){
			this.id = json.getString("id");
		}
		if (json.has("title")){
			this.title = json.getString("title");
		}
		if (json.has("course")){
			this.course = json.getString("course");
		}
		// An audiotime that is empty or the literal text null is stored as "0", so it reads the
		// same as a missing key.
		if(json.has("audiotime")){
			this.audioTime = json.getString("audiotime");
			if(audioTime.equals("")||audioTime.equals("null")){
				audioTime = "0";
			}
		}
		if (json.has("color")){
			this.color = json.getString("color");
		}
		if (json.has("grade")){
			this.grade = json.getString("grade");
		}
		if (json.has("is_know")){
			this.isKnow = json.getString("is_know");
		}
		// pic_items is required. getJSONArray throws JSONException when the key is missing or is
		// not an array, which aborts construction.
		JSONArray picsJson = json.getJSONArray("pic_items");
				
		if (json.has("content")){
			this.content = json.getString("content");
		}
		if (json.has("audio")){
			this.audio = json.getString("audio");
		}
		if (json.has("time")){
			this.time = json.getString("time");
		}
		if(json.has("comm_num")){
			// getInt accepts a number or a numeric string; any other value throws JSONException.
			this.commNum = json.getInt("comm_num");
		}
		if(json.has("uname")){
			this.userName = json.getString("uname");
		}
		if (json.has("uid")){
			this.userId = json.getString("uid");
		}
		
		int iLen = picsJson.length();
		pics = new ArrayList();
		
		// Pictures keep the array order, and an empty array yields an empty list.
		for (int i=0;i<iLen;i++){
			PicUrl pic = new PicUrl(picsJson.getJSONObject(i));
			pics.add(pic);
		}
	}
	
	
	
	

	public String getGrade() {
		return grade;
	}

	public void setIsKnow(String iskonw) {
		this.isKnow = iskonw;
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getTitle(){
		return  this.title;
	}

	public String getCourse(){
		return  this.course;
	}
	
	public String getColor(){
		return  this.color;
	}
	
	public String getIsKnow(){
		return  this.isKnow;
	}
	
	public String getContent(){
		return  this.content;
	}
	
	public String getAudio(){
		return  this.audio;
	}
	
	public String getTime(){
		return  this.time;
	}
	
	public List getPics(){
		return  pics;
	}
	
	public String getUserName(){
		return  this.userName;
	}
	
	public int getCommNum(){
		return  this.commNum;
	}


	public String getAudioTime() {
		return audioTime;
	}

}
