package com.garbenor.core;

/**
 * A failure whose message is a string resource, so that the text a listener shows through
 * EventMessage.getErrorMessage() is the resource's text.
 */
public class StringIdException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int stringId;

	public StringIdException(int stringId) {
		this.stringId = stringId;
	}

	public int getStringId() {
		return stringId;
	}

	@Override
	public String getMessage() {
		return CoreApplication.getInstance().getString(stringId);
	}
}
