/*
 * Builds a collection record from JSON, reading each key only when it is present, so absent keys
 * leave fields null. The type string decides which keys are read. Types "1" to "4" read user_id,
 * role and data, type "2" adds thumb_pic, "3" adds radiotime, "4" adds videopic, and "5" reads
 * notice_id, thumb_pic and a prefixed data. avatar_thumb, name, nickname and time are read for
 * every type. extra, status and holder are never parsed and change only through their setters.
 */
package com.garbenor.fangli.modle;

import com.garbenor.fangli.R;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.activity.MyCollectionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏模型
 */
public class CollectionItem {
	private String collect_id;// 收藏id
	private String type;// 类型 1：文字 2：图片 3：语音 4：视频 5：消息通知
	private String user_id;// 用户id
	private String name;// 用户名字
	private String nickname;// 昵称
	private String role;// 角色
	private String avatar_thumb;// 用户头像
	private String data;// 文字/语音地址/图片原图/视频原图/
	private String time;// 时间
	private String radiotime;// 语音时长
	private String videopic;// 视频图片
	private String notice_id;// 消息通知id
	private String thumb_pic;// 推送缩略图
	/**
	 * Not filled from JSON; set only through setExtra.
	 */
	private String extra;
	/**
	 * Stays 0 unless setStatus is called.
	 */
	private int status;
	/**
	 * Links the record to a MyCollectionActivity row holder; set only through setHolder.
	 */
	private MyCollectionActivity.MyViewHolder holder;

	/**
	 * getString throws JSONException only when a key is missing, and each call here is guarded by
	 * has(), so a missing key never aborts parsing.
	 */
	public CollectionItem(JSONObject jo) throws JSONException {
		if (jo.has("collect_id")) // 收藏id
			collect_id = jo.getString("collect_id");
		if (jo.has("type")) { // 类型 1：文字 2：图片 3：语音 4：视频 5：消息通知
			type = jo.getString("type");

			// For a type outside "1" to "4", such as "5" or an unknown value, user_id and role
			// stay null.
			if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) {
				if (jo.has("user_id")) // 用户id
					user_id = jo.getString("user_id");
				if (jo.has("role")) // 角色
					role = jo.getString("role");
				if (jo.has("data")) // 文字/语音地址/图片原图/视频原图/
					data = jo.getString("data");
			}

			// thumb_pic is read for both type "2" and type "5".
			if ("2".equals(type))
				if (jo.has("thumb_pic")) // 图片缩略图
					thumb_pic = jo.getString("thumb_pic");
			if ("3".equals(type))
				if (jo.has("radiotime")) // 语音时长
					radiotime = jo.getString("radiotime");

			if ("4".equals(type))
				if (jo.has("videopic")) // 视频图片
					videopic = jo.getString("videopic");

			// Type "5" reads data separately from types "1" to "4", so its text always gets the
			// prefix.
			if ("5".equals(type)) {
				if (jo.has("notice_id")) // 消息通知id
					notice_id = jo.getString("notice_id");
				if (jo.has("thumb_pic")) // 推送缩略图
					thumb_pic = jo.getString("thumb_pic");
				if (jo.has("data")) // 文字/语音地址/图片原图/视频原图/
					data = CoreApplication.getInstance().getString(R.string.notification_mao) + jo.getString("data");
			}
		}
		// These keys are read whether or not type was present.
		if (jo.has("avatar_thumb")) // 用户头像
			avatar_thumb = jo.getString("avatar_thumb");
		if (jo.has("name")) // 用户名字
			name = jo.getString("name");

		if (jo.has("nickname")) // 昵称
			nickname = jo.getString("nickname");

		if (jo.has("time")) // 时间
			time = jo.getString("time");
	}

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getAvatar_thumb() {
		return avatar_thumb;
	}

	public void setAvatar_thumb(String avatar_thumb) {
		this.avatar_thumb = avatar_thumb;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRadiotime() {
		return radiotime;
	}

	public void setRadiotime(String radiotime) {
		this.radiotime = radiotime;
	}

	public String getVideopic() {
		return videopic;
	}

	public void setVideopic(String videopic) {
		this.videopic = videopic;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public String getThumb_pic() {
		return thumb_pic;
	}

	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public MyCollectionActivity.MyViewHolder getHolder() {
		return holder;
	}

	public void setHolder(MyCollectionActivity.MyViewHolder holder) {
		this.holder = holder;
	}

}
