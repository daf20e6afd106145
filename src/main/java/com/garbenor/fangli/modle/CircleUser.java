/*
 * Holds the header of a circle feed, parsed from the whole answer object or built empty and filled
 * with setters. The constructor reads each key through optString or optInt. A missing string
 * becomes "" and a missing newmsg becomes 0. upic is a separate avatar from avatar_thumb, and
 * belongs to the unread messages rather than the profile.
 */
package com.garbenor.fangli.modle;

import org.json.JSONObject;

/**
 * The user a circle feed belongs to (its header): profile, cover, circle intro and totals, and
 * the count and avatar ("upic") of unread circle messages. Built from the whole moments/list or
 * moments/home answer.
 */
public class CircleUser {

	private String user_id;
	private String nickname;
	private String avatar_thumb;
	private String role;
	private String province_abbr;
	private String school_grade;
	private String intro;
	private String cover;
	private String intro_image;
	private String intro_type;
	private String total_user;
	private String total_mood;
	private int newmsg;
	/**
	 * Avatar that goes with the unread message count, read from "upic". It is separate from the
	 * owner's avatar_thumb.
	 */
	private String upic;

	/**
	 * All fields stay null and newmsg 0 until setters such as setName fill them.
	 */
	public CircleUser() {
	}

	public CircleUser(JSONObject jo) {
		user_id = jo.optString("user_id");
		nickname = jo.optString("nickname");
		avatar_thumb = jo.optString("avatar_thumb");
		role = jo.optString("role");
		// This has no null fallback, unlike CircleMood, so a missing province or grade reads as ""
		// here.
		province_abbr = jo.optString("province_abbr");
		school_grade = jo.optString("school_grade");
		intro = jo.optString("intro");
		cover = jo.optString("cover");
		intro_image = jo.optString("intro_image");
		intro_type = jo.optString("intro_type");
		total_user = jo.optString("total_user");
		total_mood = jo.optString("total_mood");
		// optInt gives 0 when the key is missing or not a number, so 0 unread messages and a
		// failed read look the same.
		newmsg = jo.optInt("newmsg");
		upic = jo.optString("upic");
	}

	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getNickname() { return nickname; }
	/** Sets the nickname (the fallback header built from the logged-in user). */
	public void setName(String name) { this.nickname = name; }
	public String getAvatar_thumb() { return avatar_thumb; }
	public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
	public String getProvince_abbr() { return province_abbr; }
	public String getSchool_grade() { return school_grade; }
	public String getIntro() { return intro; }
	public void setIntro(String intro) { this.intro = intro; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	public String getIntro_image() { return intro_image; }
	public String getIntro_type() { return intro_type; }
	public String getTotal_user() { return total_user; }
	public String getTotal_mood() { return total_mood; }
	public int getNewmsg() { return newmsg; }
	public void setNewmsg(int newmsg) { this.newmsg = newmsg; }
	public String getUpic() { return upic; }
}
