package com.garbenor.fangli.modle;

import org.json.JSONObject;

/**
 * A friend in the contacts (user/tellbook "friendlist"): user id, name, nickname, avatar, role
 * and intro, plus the member picker's selection flags.
 */
public class FriendContacter extends Contacter {

	private static final long serialVersionUID = 1L;
	private String nickname;
	private String avatar_thumb;
	private String role;
	private String intro;
	/** Ticked in the member picker. */
	public boolean selected;
	/** False for members the picker locks (already in the group). */
	public boolean canchange = true;

	public FriendContacter(JSONObject json) {
		super(json.optString("user_id"), json.optString("name"));
		nickname = json.optString("nickname");
		avatar_thumb = json.optString("avatar_thumb");
		role = json.optString("role");
		intro = json.optString("intro");
	}

	public String getNickName() { return nickname; }
	public String getAvatar_thumb() { return avatar_thumb; }
	public String getRole() { return role; }
	public String getIntro() { return intro; }
}
