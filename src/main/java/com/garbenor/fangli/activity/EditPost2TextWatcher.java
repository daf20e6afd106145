/*
 * Updates the editor's character counter after each edit of the watched text field; the two other
 * callbacks do nothing.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the question's text has.
 */
class EditPost2TextWatcher implements TextWatcher {

	final EditPostActivity2 activity;

	EditPost2TextWatcher(EditPostActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// length() counts UTF-16 units, so five Chinese characters show 5, but one emoji outside
		// the Basic Multilingual Plane counts as 2.
		activity.titleCountText.setText(String.valueOf(s.length()));
	}
}
