/*
 * Holds one media entry (id, image links, url, description, timestamp) filled from JSON by
 * JsonUtil.fillFromJson. Only url and the selected flag have setters, so those are the two parts
 * callers can change after parsing. The selected flag is false until it is set, unless the JSON
 * supplies it.
 */
package com.garbenor.fangli.modle;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class MediaItem {
	private String id;
	private String thumbnail;
	private String cover;
	private String url;
	private String description;
	private boolean selected;
	private long timestamp;
	
	public MediaItem(JSONObject jsonObject){
		JsonUtil.fillFromJson(jsonObject, this);
	}
	
	public String getId() {
		return id;
	}
	public void setUrl(String url){
	    this.url = url;	
	}
	public void setSelected(boolean flg){
		this.selected = flg;
	}
	public String getUrl(){
		return url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isSelected() {
		return selected;
	}

	
}
