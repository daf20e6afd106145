/*
 * A serializable bean for one web courseware video. It holds names and ids for the courseware,
 * project, parent course and chat room, plus the video path, a creation time, an audition flag and
 * the local file name it is saved under. Every field has a public getter and setter and starts
 * null, since no constructor fills it, so callers must set whatever they later read.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

public class WebCourse2Video implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = -9024413084033300006L;
	
	private String name;					//课件名称
	private String image;					//缩略图
	/**
	 * There are two courseware ids, id as an Integer and webId as a String, and setting one does
	 * not change the other.
	 */
	private Integer id;						//课件id
	private String projectId;				//项目id	
	private String videoPath;				//视频地址	
	private String chatRoom;				//聊天室id
	private String userId;					//用户id					
	private String longTime;				//创建时间	
	private String parentCourseId;			//所属课程id
	private String webId;					//课件id
	private String soundSort;
	/**
	 * An Integer, so it may be null; unboxing it to int without a check throws
	 * NullPointerException.
	 */
	private Integer isAudition;				//是否试听
	private String nativeFileName;			//保存到本地后的文件名（例如test.mp4）
	private String mtime;					//时间

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getName() {
		return name;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public String getNativeFileName() {
		return nativeFileName;
	}

	public void setNativeFileName(String nativeFileName) {
		this.nativeFileName = nativeFileName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getChatRoom() {
		return chatRoom;
	}

	public void setChatRoom(String chatRoom) {
		this.chatRoom = chatRoom;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLongTime() {
		return longTime;
	}

	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}

	public String getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(String parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public String getSoundSort() {
		return soundSort;
	}

	public void setSoundSort(String soundSort) {
		this.soundSort = soundSort;
	}

	public Integer getIsAudition() {
		return isAudition;
	}

	public void setIsAudition(Integer isAudition) {
		this.isAudition = isAudition;
	}

}
