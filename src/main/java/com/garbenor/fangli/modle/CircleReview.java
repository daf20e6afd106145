/*
 * Holds one comment on a circle mood, parsed from a JSON object or left empty and filled through
 * setters. Unlike a mood's time, the time is kept as text. The pictures reuse CircleMood.Photo
 * through a subclass, so both read the same pic and thumbpic keys. getUname reads the same field
 * as getNicname.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a circle mood: author, text, photos ("pic") and the user it replies to.
 * Built from a moments/det "comm_list" item or the moments/addcommon answer.
 */
public class CircleReview {

	private String common_id;
	private String user_id;
	private String nicname;
	private String upic;
	private String role;
	private String info;
	private String time;
	private String reply_user_id;
	private String reply_user_name;
	private List<Photo> photos = new ArrayList<Photo>();

	/**
	 * Every string stays null and photos stays an empty list until the setters fill them.
	 */
	public CircleReview() {
	}

	/**
	 * Each missing key reads as "". No fallback is null here, so none of these fields end up null.
	 */
	public CircleReview(JSONObject jo) throws JSONException {
		common_id = jo.optString("common_id");
		user_id = jo.optString("user_id");
		nicname = jo.optString("nicname");
		upic = jo.optString("upic");
		role = jo.optString("role");
		info = jo.optString("info");
		time = jo.optString("time");
		reply_user_id = jo.optString("reply_user_id");
		reply_user_name = jo.optString("reply_user_name");
		JSONArray ja = jo.optJSONArray("pic");
		// Every pic entry must be a JSON object, or getJSONObject throws and construction fails. A
		// missing array leaves photos empty.
		for (int i = 0; ja != null && i < ja.length(); i++) {
			photos.add(new Photo(ja.getJSONObject(i)));
		}
	}

	public String getCommon_id() { return common_id; }
	public void setCommon_id(String common_id) { this.common_id = common_id; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getNicname() { return nicname; }
	public void setNicname(String nicname) { this.nicname = nicname; }
	/** The author's name, as the reply hint names it. */
	public String getUname() { return nicname; }
	public String getUpic() { return upic; }
	public void setUpic(String upic) { this.upic = upic; }
	public void setRole(String role) { this.role = role; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getReply_user_id() { return reply_user_id; }
	public void setReply_user_id(String reply_user_id) { this.reply_user_id = reply_user_id; }
	public String getReply_user_name() { return reply_user_name; }
	public void setReply_user_name(String reply_user_name) { this.reply_user_name = reply_user_name; }
	public List<Photo> getPhotos() { return photos; }
	/**
	 * Replaces the list outright, and passing null makes getPhotos return null.
	 */
	public void setPhotos(List<Photo> photos) { this.photos = photos; }

	/** One picture of a comment: full url and thumbnail. */
	public static class Photo extends CircleMood.Photo {
		/**
		 * Reads the keys through CircleMood.Photo and adds nothing of its own.
		 */
		public Photo(JSONObject jo) {
			super(jo);
		}
	}
}
