/*
 * A favorited video courseware entry whose fields, including the courseware id and class name, are
 * filled from JSON by JsonUtil.fillFromJson. It is Serializable and exposes each field only
 * through a getter, with no way to change it after construction.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class VideoCourseFavorites implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;// 收藏id
	private String name;
	private String color;// 颜色值
	private String time;
	private String thumbpic;
	private String class_name;
	private String courseware_id;// 课件id
	
	public VideoCourseFavorites(JSONObject jsonObject) {
		JsonUtil.fillFromJson(jsonObject, this);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	public String getTime() {
		return time;
	}

	public String getThumbpic() {
		return thumbpic;
	}

	public String getClass_name() {
		return class_name;
	}
	

	public String getCourseware_id() {
		return courseware_id;
	}
	
}
