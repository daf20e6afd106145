/*
 * Models a work entry with its pictures and a page of comments, filled either from JSON or through
 * setters. The JSON constructor treats every key as optional and keeps defaults such as "#555555"
 * for color, "0" for isKnow, offset and audioTime, and false for hasMore. Pictures become PicUrl
 * objects and comment_items become WorkCommentItem objects, both in array order. userName, userId,
 * userAvatar and author are never read from JSON, only set through their setters.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetail {
	
	private final String placeholder="";
	private String id= "";
	private String title = "";
	private String course = "";
	private String color = "#555555";
	private String isKnow ="0";
	private String content = "";
	private String audio = "";
	private String gradeName = "";
	private String time = "";
	private String userName;
	private String userId;
	private String userAvatar;
	private String author = "";
	private String offset = "0";
	private String audioTime ="0";
	private int unusedCount;
	private int comNum =0;// 回复数
	/**
	 * Boxed but never null: it starts false and is only assigned from getBoolean.
	 */
	private Boolean hasMore = false;
	ArrayList pics ;
	List comments;
	
	/**
	 * This constructor leaves comments null, unlike the JSON constructor, so getComments returns
	 * null for objects built this way.
	 */
	public WorkDetail(){
		this.pics = new ArrayList();
	}
	
	public WorkDetail(JSONObject json) throws JSONException {
		this.pics = new ArrayList();
		comments= new ArrayList();
		
		if (json.has("id")){
			this.id = json.getString("id");
		}
		if (json.has("title")){
			this.title = json.getString("title");
		}
		if (json.has("course")){
			this.course = json.getString("course");
		}
		if (json.has("grade_name")){
			this.gradeName = json.getString("grade_name");
		}
		if(json.has("audiotime")){
			this.audioTime = json.getString("audiotime");
		}
		if (json.has("color")){
			this.color = json.getString("color");
			// A color without a leading # falls back to #555555. For example, "ff0000" becomes
			// "#555555", while "#ff0000" is kept.
			if(this.color.startsWith("#")==false){
				this.color = "#555555";
			}
		}
		if (json.has("is_know")){
			this.isKnow = json.getString("is_know");
		}
		if (json.has("pic_items")){
			JSONArray picsJson = json.getJSONArray("pic_items");
			int iLen = picsJson.length();
			pics = new ArrayList();
			
			for (int i=0;i<iLen;i++){
				PicUrl pic = new PicUrl(picsJson.getJSONObject(i));
				pics.add(pic);
			}
		}
				
		if (json.has("content")){
			this.content = json.getString("content");
		}
		if (json.has("audio")){
			this.audio = json.getString("audio");
		}
		if (json.has("time")){
			this.time = json.getString("time");
		}
		if(json.has("com_num")){
			this.comNum = json.getInt("com_num");
		}
		// getBoolean accepts a boolean or the strings true and false in any case; any other value
		// throws JSONException.
		if(json.has("hasmore")){
			this.hasMore = json.getBoolean("hasmore");
		}
		if(json.has("offset")){
			this.offset = json.getString("offset");
		}
		// Comments are appended in array order. An empty or missing array leaves the list empty.
		if(json.has("comment_items")){
			JSONArray commentsJson = json.getJSONArray("comment_items");
			int iLen = commentsJson.length();
			
			for (int i=0;i<iLen;i++){
				WorkCommentItem comment = new WorkCommentItem(commentsJson.getJSONObject(i));
				comments.add(comment);
			}
		}
	}
	
	
	
	public String getUserName() {
		return userName;
	}



	public void setUserName(String userName) {
		this.userName = userName;
	}



	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}



	public void setIsKnow(String iskonw) {
		this.isKnow = iskonw;
	}

	
	public String getCourse(){
		return  this.course;
	}
	
	public void setContent(String content){
		this.content = content;
	}

	
	public String getGradeName() {
		return gradeName;
	}

	public void setOffset(String offset) {
		this.offset= offset;
	}
	
	public String getColor(){
		return  this.color;
	}

	public void setAuthor(String author){
		this.author = author;
	}
	
	public String getIsKnow(){
		return  this.isKnow;
	}

	public void setAudioTime(String audioTime){
		this.audioTime = audioTime;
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
	
	/**
	 * Returns the field itself, so callers share the picture list and can change it.
	 */
	public ArrayList getPics(){
		return  pics;
	}
	
	public Boolean getHasMore(){
		return  hasMore;
	}
	
	public String getOffset(){
		return  offset;
	}
	
	public List getComments(){
		return  this.comments;
	}

	public String getAuthor() {
		return author;
	}



	public String getAudioTime() {
		return audioTime;
	}

}
