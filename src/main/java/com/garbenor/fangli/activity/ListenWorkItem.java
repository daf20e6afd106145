package com.garbenor.fangli.activity;

import com.garbenor.util.JsonUtil;

import org.json.JSONObject;

/**
 * A listening work entry; its fields are filled from JSON by name.
 */
public class ListenWorkItem {
	
	String id;
	String title;
	String summary;
	String isNew;
	String isHot;
	String author;
	/**
	 * Seconds since the epoch; the holder multiplies by 1000 to get milliseconds.
	 */
	int createTime;
	/** Detail only: the audio url (key "audiourl"), the text, and status ("1": submitted before). */
	String audioUrl;
	String content;
	String status;

	public ListenWorkItem(JSONObject jo) {
		JsonUtil.fillFromJson(jo, this);
	}
	
}
