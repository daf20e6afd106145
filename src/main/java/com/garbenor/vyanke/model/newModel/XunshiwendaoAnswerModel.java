/*
 * Serializable bean for one reply to a question: text, image, time, replier name and avatar,
 * recording path and length, and an id. All of these are kept as strings and set without checks.
 */
package com.garbenor.vyanke.model.newModel;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape; adding or removing
 * members changes it and blocks reading earlier serialized replies.
 */
public class XunshiwendaoAnswerModel implements Serializable {

	/**
	 * 备注：回复图片
	 */
	private String ansImage;
	/**
	 * 备注：回复的文字
	 */
	private String answerInfo;
	/**
	 * 备注：回复的时间
	 */
	private String answerTime;
	/**
	 * 备注：回复的用户
	 */
	private String answerUserName;
	/**
	 * 备注：回复的录音
	 */
	private String audioPath;
	/**
	 * 备注：录音的长度
	 */
	private String audioSize;
	/**
	 * 备注：回复的用户的头像
	 */
	private String headphoto;
	/**
	 * 备注：这条回复数据的ID
	 */
	private String id;

	public String getAnsImage() {
		return ansImage;
	}

	public String getAnswerInfo() {
		return answerInfo;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public String getAudioPath() {
		return audioPath;
	}

	/**
	 * The length comes back as a String, so callers must parse it themselves to get a number.
	 */
	public String getAudioSize() {
		return audioSize;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public String getId() {
		return id;
	}

	public void setAnsImage(String ansImage) {
		this.ansImage = ansImage;
	}

	public void setAnswerInfo(String answerInfo) {
		this.answerInfo = answerInfo;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public void setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudioSize(String audioSize) {
		this.audioSize = audioSize;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public void setId(String id) {
		this.id = id;
	}

}
