/*
 * Holds an id fixed at construction, plus a name, nickname and picture URL that the setters fill
 * in later. It is Serializable with a fixed version number.
 */
package com.garbenor.core;

import java.io.Serializable;

/**
 * A user's (or room's) name, nickname and picture URL, cached by id in ObjectStore.
 */
public class PicUrlObject implements IDObject, Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;

	protected String name;

	protected String nickName;

	protected String picUrl;

	/**
	 * Name, nickname and picture URL stay null until their setters run.
	 */
	public PicUrlObject(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
