package com.garbenor.chat;

import com.garbenor.core.NameObject;

/**
 * A chat user known by id (a friend or a group member), with a display name.
 */
public class IMContact extends NameObject {

	private static final long serialVersionUID = 1L;

	public IMContact(String id, String name) {
		super(id);
		this.mName = name;
	}
}
