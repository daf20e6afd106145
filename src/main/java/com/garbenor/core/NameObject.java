/*
 * Pairs an id with a name that only the constructors set. Its text form is the name alone.
 */
package com.garbenor.core;

import java.io.Serializable;

/**
 * An id with a display name.
 */
public class NameObject implements IDObject, Serializable {

	private static final long serialVersionUID = 1L;

	protected String mId;

	protected String mName;

	public NameObject(String id) {
		mId = id;
	}

	public NameObject(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		// Null after the id-only constructor.
		return mName;
	}
}
