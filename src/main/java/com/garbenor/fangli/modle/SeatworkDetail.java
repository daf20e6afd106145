/*
 * Parses one seatwork detail from JSON into display fields, a list of PicUrl pictures, a list of
 * WorkCommentItem comments, and the paging values seatwork_id, offset and hasmore. String fields
 * default to "" and audioTime defaults to "0", so a missing key never leaves them null. The JSON
 * constructor always creates both lists, while the no-argument constructor leaves pics and
 * comments null.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatworkDetail {
	private final String kind = "";
	private String id = "";
	private String title = "";
	private String course = "";
	private String color = "";
	private String isKnow = "";
	private String content = "";
	private String audio = "";
	private String time = "";
	private String audioTime = "0";
	private int count = 0;
	private boolean hasMore = false;
	private String seatworkId = "";
	ArrayList pics;
	List comments;
	
	private String offset = "";
	
	public SeatworkDetail(JSONObject obj) throws JSONException{
		comments = new ArrayList();
		if(obj.has("seatwork_id")){
			this.seatworkId = obj.getString("seatwork_id");
		}
		if(obj.has("offset")){
			this.offset = obj.getString("offset");
		}
		if(obj.has("hasmore")){
			this.hasMore = obj.getBoolean("hasmore");
		}
		if(obj.has("id")) this.id = obj.getString("id");
		if(obj.has("title")) this.title = obj.getString("title");
		if(obj.has("course")) this.course = obj.getString("course");
		if(obj.has("color")) this.color = obj.getString("color");
		if(obj.has("is_know")) this.isKnow = obj.getString("is_know");
		if(obj.has("audiotime")) {
			this.audioTime = obj.getString("audiotime");
			// Both the text "null" and the empty string become "0"; for example, {"audiotime":""}
			// gives "0", while "15" stays "15".
			if(audioTime.equals("null") || audioTime.equals("")) audioTime = "0";
		}
		if(obj.has("content"))this.content = obj.getString("content");
		if(obj.has("audio"))this.audio = obj.getString("audio");
		if(obj.has("time"))this.time = obj.getString("time");
		
		// pic_items is required: without it, getJSONArray throws and the whole constructor fails,
		// unlike the optional comment_items below.
		JSONArray picJsonArray = obj.getJSONArray("pic_items");
		int length = picJsonArray.length();
		pics = new ArrayList();
		for (int i = 0; i < length; i++) {
			// Each picture object yields a PicUrl, whose pic and thumb_pic keys are optional.
			PicUrl url = new PicUrl(picJsonArray.getJSONObject(i));
			pics.add(url);
		}
		// Comments are optional; without this key the list stays empty but non-null.
		if(obj.has("comment_items")){
			JSONArray commentJsonArray = obj.getJSONArray("comment_items");
			for (int i =0;i<commentJsonArray.length();i++) {
				WorkCommentItem item = new WorkCommentItem(commentJsonArray.getJSONObject(i));
				comments.add(item);
			}
			
		}
		
	}
	
	public SeatworkDetail(){
		
	}
	
	public String getId() {
		return id;
	}
	public void setIsKnow(String isKnow){
		this.isKnow = isKnow;
	}
	public String getTitle() {
		return title;
	}
	public void setOffset(String offset){
		this.offset = offset;
	}
	public String getCourse() {
		return course;
	}
	public String getColor() {
		return color;
	}
	public String getIsKnow() {
		return isKnow;
	}
	public String getContent() {
		return content;
	}
	public String getAudio() {
		return audio;
	}
	public String getTime() {
		return time;
	}
	public ArrayList getPics(){
		return pics;
	}
	public String getAudioTime(){
		return audioTime;
	}
	public String getSeatworkId(){
		return seatworkId;
	}
	public String getOffset(){
		return offset;
	}
	public List getComments(){
		return comments;
	}
	
	public boolean hasMore(){
		return this.hasMore;
	}
}
