package com.garbenor.fangli.modle;

import org.json.JSONObject;

/**
 * One circle message (a praise or comment on the user's mood): who ("user_id", "unickname",
 * "upic"), what ("info"), when, and the mood with its picture. Built from a moments/msglist item.
 */
public class CircleMessage {

	private String user_id;
	private String unickname;
	private String upic;
	private String moment_id;
	private String pic;
	private String info;
	private String time;

	public CircleMessage(JSONObject jo) {
		user_id = jo.optString("user_id");
		unickname = jo.optString("unickname");
		upic = jo.optString("upic");
		moment_id = jo.optString("moment_id");
		pic = jo.optString("pic");
		info = jo.optString("info");
		time = jo.optString("time");
	}

	public String getUser_id() { return user_id; }
	public String getUnickname() { return unickname; }
	public String getUpic() { return upic; }
	public String getMoment_id() { return moment_id; }
	public String getPic() { return pic; }
	public String getInfo() { return info; }
	public String getTime() { return time; }
}
