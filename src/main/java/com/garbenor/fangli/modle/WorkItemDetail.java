/*
 * Holds the details of one work item read from a JSON object, along with the paging state for
 * loading its comments. The JSON constructor reads each known key only when it is present, so any
 * missing key keeps the field's default. Picture entries are turned into PicUrl objects and
 * comment entries into WorkCommentItem objects. The getters and setters expose every field
 * directly, with no checks.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkItemDetail {
	private final String defaultStr = "";
	private String id = "";
	private String CourseId = "";
	private String title = "";
	private String course = "";
	/**
	 * Fallback colour, used when the JSON has no colour or gives one that does not start with "#".
	 */
	private String color = "#555555";
	private String is_know = "0";
	private String grade_id;
	private String content = "";
	private String audio = "";
	private String time = "";
	private String audioTime = "0";
	private String grade_name="";
	/**
	 * Copied from "com_num" as given; it is not recounted from the size of comlist.
	 */
	private int comSum=0; // 评论的个数
	private int picSum=0;
	private String type_id;
	ArrayList<PicUrl> piclist = new ArrayList<PicUrl>();
	List<WorkCommentItem> comlist;

	
	// 评论需要的参数
	private Boolean hasmore = false;
	private String offset = "0";

	/**
	 * Leaves comlist null, while the JSON constructor always sets it to a list, so callers of this
	 * form must call setComlist before reading comments.
	 */
	public WorkItemDetail() {
	}
	public WorkItemDetail(JSONObject jo) throws JSONException {
		comlist = new ArrayList<WorkCommentItem>();
		if (jo.has("id")) {
			this.id = jo.getString("id");
		}
		if (jo.has("title")) {
			this.title = jo.getString("title");
		}
		if (jo.has("course")) {
			this.course = jo.getString("course");
		}
		if (jo.has("grade_name")) {
			this.grade_name = jo.getString("grade_name");
		}
		if (jo.has("audiotime")) {
			this.audioTime = jo.getString("audiotime");
		}
		if (jo.has("color")) {
			// Any value without a leading "#" is replaced, so "red" becomes "#555555" and
			// "#ff0000" is kept.
			this.color = jo.getString("color");
			if(!color.startsWith("#"))
				color = "#555555";
		}
		if (jo.has("is_know")) {
			this.is_know = jo.getString("is_know");
		}
		
		// A fresh list replaces the one made by the field initializer, so without "pic_items"
		// piclist stays an empty list rather than null.
		if (jo.has("pic_items")) {
			// 当有图的时候
			JSONArray ja_item = jo.getJSONArray("pic_items");
			int picLength = ja_item.length();
			this.piclist = new ArrayList<PicUrl>();
			for (int i = 0; i < picLength; i++) {
				PicUrl pp = new PicUrl(ja_item.getJSONObject(i));
				this.piclist.add(pp);
			}
		}
		
		if (jo.has("content")) {
			this.content = jo.getString("content");
		}
		if (jo.has("audio")) {
			this.audio = jo.getString("audio");
		}
		if (jo.has("time")) {
			this.time = jo.getString("time");
		}
		
		if (jo.has("com_num")) {
			// Uses getInt, so a non-numeric "com_num" makes the constructor throw JSONException.
			this.comSum = jo.getInt("com_num");
		}
		if (jo.has("hasmore")) {
			this.hasmore = jo.getBoolean("hasmore");
		}
		
		if (jo.has("offset")) {
			this.offset = jo.getString("offset");
		}
		
		// Comments are appended to the list created at the start of the constructor, keeping their
		// JSON order.
		if (jo.has("comment_items")) {
			JSONArray ja_item = jo.getJSONArray("comment_items");
			for (int i = 0; i < ja_item.length(); i++) {
				WorkCommentItem item = new WorkCommentItem(ja_item.getJSONObject(i));
				this.comlist.add(item);
			}
		}
		
	}
	/**
	 * grade_id, type_id, CourseId and picSum are never filled by the JSON constructor and are set
	 * only through their setters.
	 */
	public String getGrade_id() {
		return grade_id;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCourse() {
		return course;
	}
	
	public String getGrade_name() {
		return grade_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	public void setCourse(String course) {
		this.course = course;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getIs_know() {
		return is_know;
	}
	public void setIs_know(String is_know) {
		this.is_know = is_know;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getAudio() {
		return audio;
	}
	public void setAudio(String audio) {
		this.audio = audio;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public ArrayList<PicUrl> getPiclist() {
		return piclist;
	}
	public void setPiclist(ArrayList<PicUrl> piclist) {
		this.piclist = piclist;
	}
	
	public String getDefaultStr() {
		return defaultStr;
	}
	public int getPicSum() {
		return picSum;
	}
	public void setPicSum(int picSum) {
		this.picSum = picSum;
	}
	public int getComSum() {
		return comSum;
	}
	public void setComSum(int comSum) {
		this.comSum = comSum;
	}
	public Boolean getHasmore() {
		return hasmore;
	}
	public void setHasmore(Boolean hasmore) {
		this.hasmore = hasmore;
	}
	public String getOffset() {
		return offset;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public List<WorkCommentItem> getComlist() {
		return comlist;
	}
	public void setComlist(List<WorkCommentItem> comlist) {
		this.comlist = comlist;
	}
	public String getCourseId() {
		return CourseId;
	}
	public void setCourseId(String courseId) {
		CourseId = courseId;
	}
	public String getAudioTime() {
		return audioTime;
	}
	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

}
