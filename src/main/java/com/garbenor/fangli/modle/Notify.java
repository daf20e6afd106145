/*
 * Notification model whose fields are filled by passing the JSON object and this instance to
 * JsonParseUtils.parse. Only collect_id and iscollect can be changed after construction, through
 * their setters. This lets a caller record a collect ID and a collected flag for the notification
 * without parsing it again.
 */
package com.garbenor.fangli.modle;

import com.garbenor.utils.JsonParseUtils;

import org.json.JSONObject;

public class Notify {
	private String id;//(string)--从推送过来的Notify的ID
	private String collect_id;//(string)--如果已收藏，则是收藏ID
	private String pic;//(string)--图片路径
	private String name;//(string)--名字
	private String content;//(string)--详细内容
	private long time;//(long)--时间
	/**
	 * Stays false unless the parse or setIscollect sets it.
	 */
	private boolean iscollect;
	
	/**
	 * Every field's value depends on what JsonParseUtils.parse writes, and nothing else in this
	 * class assigns id, pic, name, content or time.
	 */
	public Notify(JSONObject jsonObject) {
		JsonParseUtils.parse(jsonObject, this);
	}
	
	public String getId() {
		return id;
	}
	
	public String getColloect_id() {
		return collect_id;
	}
	
	/**
	 * Writes collect_id, the same field that getColloect_id returns.
	 */
	public void setColloect_id(String colloect_id) {
		this.collect_id = colloect_id;
	}

	public String getPic() {
		return pic;
	}
	
	public String getName() {
		return name;
	}
	
	public String getContent() {
		return content;
	}
	
	public long getTime() {
		return time;
	}

	public boolean isIscollect() {
		return iscollect;
	}

	public void setIscollect(boolean iscollect) {
		this.iscollect = iscollect;
	}
	
}
