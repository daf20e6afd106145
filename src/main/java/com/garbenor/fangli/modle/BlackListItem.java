package com.garbenor.fangli.modle;

import org.json.JSONObject;

/** A blacklisted user (user/getuserinfolist item): user id, name, avatar and role. */
public class BlackListItem {

	private String user_id;
	private String name;
	private String avatar_thumb;
	private String role;

	public BlackListItem(JSONObject json) {
		user_id = json.optString("user_id");
		name = json.optString("name");
		avatar_thumb = json.optString("avatar_thumb");
		role = json.optString("role");
	}

	public String getUserId() { return user_id; }
	/** The user id, as the row binds the avatar by it. */
	public String getId() { return user_id; }
	public String getName() { return name; }
	public String getAvatarThumb() { return avatar_thumb; }
	public String getRole() { return role; }
}
