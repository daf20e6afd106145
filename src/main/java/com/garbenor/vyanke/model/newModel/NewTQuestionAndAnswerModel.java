/*
 * Serializable holder for one question: its id, text, audio path, update time as a string, and raw
 * lists of images and answers. The code does not fix the element type of either list.
 */
package com.garbenor.vyanke.model.newModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewTQuestionAndAnswerModel implements Serializable {

	private static final long serialVersionUID = 718476818536366963L;
	/**
	 * 备注：回答问题的集合
	 */
	private List answersList;
	/**
	 * 备注：问题录音路径
	 */
	private String questionAudioPath;
	/**
	 * 备注：问题ID
	 */
	private String questionId;
	/**
	 * 备注：问题信息
	 */
	private String questionInfo;
	/**
	 * 备注：问题的最新修改时间
	 */
	private String questionUpdateTime;
	/**
	 * 备注：问题的图片集合
	 */
	private List qusImage;

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this model's contents.
	 */
	public List getAnswersList() {
		return answersList;
	}

	public String getQuestionAudioPath() {
		return questionAudioPath;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionInfo() {
		return questionInfo;
	}

	public String getQuestionUpdateTime() {
		return questionUpdateTime;
	}

	public List getQusImage() {
		return qusImage;
	}

	/**
	 * Whichever branch runs, the field ends up referencing the caller's list, and the ArrayList
	 * made in the first branch is replaced at once; passing null leaves the field null.
	 */
	public void setAnswersList(List answersList) {
		if (this.answersList == null) {
			this.answersList = new ArrayList();
			this.answersList = answersList;
		} else {
			this.answersList = answersList;
		}
	}

	public void setQuestionAudioPath(String questionAudioPath) {
		this.questionAudioPath = questionAudioPath;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionInfo(String questionInfo) {
		this.questionInfo = questionInfo;
	}

	public void setQuestionUpdateTime(String questionUpdateTime) {
		this.questionUpdateTime = questionUpdateTime;
	}

	public void setQusImage(List qusImage) {
		this.qusImage = qusImage;
	}

}
