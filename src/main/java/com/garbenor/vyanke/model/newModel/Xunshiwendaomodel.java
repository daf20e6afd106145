/*
 * Serializable bean for one posted question together with its replies: book, page, question
 * number, count, description, photo and recording details, post time and a handling flag, all as
 * strings. The reply list starts as an empty ArrayList, so a fresh instance returns a non-null
 * list. The setters replace values with no checks.
 */
package com.garbenor.vyanke.model.newModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no explicit serialVersionUID, so the runtime computes one from the class shape, and any
 * member change alters it.
 */
public class Xunshiwendaomodel implements Serializable {

	/**
	 * 备注：回复的业务数据
	 */
	private List answerModels = new ArrayList();
	/**
	 * 备注：问题录音文件的路径
	 */
	private String audioPath;
	/**
	 * 备注：录音文件的大小
	 */
	private String audiosize;
	/**
	 * 备注：问题的发表时间
	 */
	private String createTime;
	/**
	 * 备注：问题的数据ID
	 */
	private String id;
	/**
	 * 备注：问题的照片路径
	 */
	private String imagePath;
	/**
	 * 备注：会做老师的处理情况,刚提交的是0,会做老师作出修改之后变成1,
	 */
	private String notUnderstand;
	/**
	 * 备注：问题属于书的那一页了
	 */
	private String pageNo;
	/**
	 * 备注：问题的道数
	 */
	private String queCount;
	/**
	 * 备注：问题的属于哪本书
	 */
	private String questionBook;
	/**
	 * 备注：问题属于书的ID
	 */
	private String questionBookId;
	/**
	 * 备注：问题的题号
	 */
	private String questionNo;
	/**
	 * 备注：问题的描述
	 */
	private String qustionInfo;

	/**
	 * Returns the live list, so adding to it adds replies to this question directly; it is a raw
	 * type, so any object can be added.
	 */
	public List getAnswerModels() {
		return answerModels;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getAudiosize() {
		return audiosize;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getNotUnderstand() {
		return notUnderstand;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getQueCount() {
		return queCount;
	}

	public String getQuestionBook() {
		return questionBook;
	}

	public String getQuestionBookId() {
		return questionBookId;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public String getQustionInfo() {
		return qustionInfo;
	}

	/**
	 * Replaces the initial empty list with the caller's reference; passing null makes
	 * getAnswerModels return null afterward.
	 */
	public void setAnswerModels(List answerModels) {
		this.answerModels = answerModels;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudiosize(String audiosize) {
		this.audiosize = audiosize;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Takes any string; nothing here limits it to the "0" or "1" states, so a value like "2" is
	 * stored as given.
	 */
	public void setNotUnderstand(String notUnderstand) {
		this.notUnderstand = notUnderstand;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setQueCount(String queCount) {
		this.queCount = queCount;
	}

	public void setQuestionBook(String questionBook) {
		this.questionBook = questionBook;
	}

	public void setQuestionBookId(String questionBookId) {
		this.questionBookId = questionBookId;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public void setQustionInfo(String qustionInfo) {
		this.qustionInfo = qustionInfo;
	}
}
