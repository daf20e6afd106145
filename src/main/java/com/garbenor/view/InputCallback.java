/*
 * Interface for an input widget that takes action data, a hint, text and a checked state, and can
 * report whether it is valid.
 */
package com.garbenor.view;

import com.garbenor.im.ui.ChatAction;

public interface InputCallback {
	void setData(ChatAction ca);
	void setHint(CharSequence hint);
	void setText(String text);
	void setChecked(boolean checked);
	boolean isValid();
}
