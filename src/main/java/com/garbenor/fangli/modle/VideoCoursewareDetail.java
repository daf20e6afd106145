/*
 * Detail of one video courseware, filled from JSON by JsonUtil.fillFromJson. It holds display
 * fields, the video address, a QQ number with its key, the course name, and an is_store flag
 * stored as an int. Only getters are exposed, so the fields keep the values they were built from.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class VideoCoursewareDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	private String name;
	private String id;// ：课件id
	private String pic;// ：课件图片
	private String knowledge;// ：课件知识点
	private String time;// ：课件时间
	private String color;// ：课件颜色
	private String video;// ：课件播放地址
	private String qq;// ：QQ号
	private String qqkey;
	private String course_name;// 课程名称
	/**
	 * Kept as an int rather than a boolean, and it stays 0 if never filled.
	 */
	private int is_store;// 是否收藏
	
	public VideoCoursewareDetail(JSONObject jsonObject){
		JsonUtil.fillFromJson(jsonObject, this);
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public String getTime() {
		return time;
	}

	public String getColor() {
		return color;
	}

	public String getVideo() {
		return video;
	}

	public String getQq() {
		return qq;
	}

	public String getQqkey() {
		return qqkey;
	}

	public String getCourse_name() {
		return course_name;
	}

	public int getIs_store() {
		return is_store;
	}
	
}
