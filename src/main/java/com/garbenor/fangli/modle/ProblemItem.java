/*
 * Parses a problem record with its pictures and comments from JSON. String fields start as "" and
 * audioTime as "0", and each is replaced only when its key is present. pic_items is required:
 * getJSONArray throws JSONException if it is missing, while comment_items is optional. The JSON
 * constructor always creates comlist and piclist. The no-argument constructor leaves both null and
 * every other field at its default.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemItem {
	private final String defaultStr = "";
	private String id = "";// id
	private String title = "";// 标题
	private String course = "";// 课程
	private String color = "";// 颜色
	private String is_know = "";// 知道
	private String content = "";// 内容
	private String audio = "";// 语音
	private String time = "";// 时间戳
	private String audioTime = "0";// 语音时间
	/**
	 * Not derived from piclist; stays 0 until setPicSum is called.
	 */
	private int picSum = 0;// 图片条数
	private String seatWorkId = "";
	private String offset = "";
	private boolean hasmore = false;
	/**
	 * After JSON parsing this is empty rather than null when comment_items is absent.
	 */
	List<WorkCommentItem> comlist;
	ArrayList<PicUrl> piclist;

	public ProblemItem(JSONObject jo) throws JSONException {
		// Created before any parsing, so comlist exists even if a later step throws.
		comlist = new ArrayList<WorkCommentItem>();
		if (jo.has("seatwork_id"))
			seatWorkId = jo.getString("seatwork_id");
		if (jo.has("offset"))
			offset = jo.getString("offset");
		if (jo.has("hasmore"))
			hasmore = jo.getBoolean("hasmore");
		if (jo.has("id")) // id
			id = jo.getString("id");
		if (jo.has("title")) // 标题
			title = jo.getString("title");
		if (jo.has("course")) // 课程
			course = jo.getString("course");
		if (jo.has("color")) // 颜色
			color = jo.getString("color");
		if (jo.has("is_know")) // 知道
			is_know = jo.getString("is_know");
		if (jo.has("audiotime")) {// 语音时间
			audioTime = jo.getString("audiotime");
			// Normalizes empty or "null" values to "0": "" becomes "0", "null" becomes "0", and
			// "12" stays "12".
			if (audioTime.equals("null") || audioTime.equals(""))
				audioTime = "0";
		}
		if (jo.has("content")) // 内容
			content = jo.getString("content");
		if (jo.has("audio")) // 语音
			audio = jo.getString("audio");
		if (jo.has("time")) // 时间
			time = jo.getString("time");
		// No has() check here, so a record without pic_items fails with JSONException.
		JSONArray ja = jo.getJSONArray("pic_items");
		int length = ja.length();
		piclist = new ArrayList<PicUrl>();
		for (int i = 0; i < length; i++) {
			// Each entry goes to the PicUrl constructor in array order, so piclist keeps the
			// server's order.
			PicUrl pp = new PicUrl(ja.getJSONObject(i));
			piclist.add(pp);
		}
		if (jo.has("comment_items")) {
			final JSONArray jaa = jo.getJSONArray("comment_items");
			// Each comment goes through the WorkCommentItem constructor, so the JSON order is
			// kept.
			for (int i = 0; i < jaa.length(); i++)
				comlist.add(new WorkCommentItem(jaa.getJSONObject(i)));
		}

	}

	/**
	 * Leaves comlist and piclist null, so callers must set them before reading them.
	 */
	public ProblemItem() {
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

	public String getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public String getSeatWorkId() {
		return seatWorkId;
	}

	public void setSeatWorkId(String seatWorkId) {
		this.seatWorkId = seatWorkId;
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

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasMore) {
		this.hasmore = hasMore;
	}

}
