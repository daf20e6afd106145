/*
 * Holds a picture link and its thumbnail link, read from the JSON keys pic and thumb_pic or set
 * directly through the setters.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PicUrl implements Serializable {

	private static final long serialVersionUID = 1L;
	private String picUrl;
	private String thumbUrl;
	
	public PicUrl() {
	}
	
	/**
	 * Each key is optional; a missing one leaves that link null instead of throwing.
	 */
	public PicUrl(JSONObject json) throws JSONException {
		if(json.has("pic"))
			this.picUrl = json.getString("pic");
		if(json.has("thumb_pic"))
			this.thumbUrl = json.getString("thumb_pic");
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
