/*
 * Keeps the question editor's placeholder hint in step with its content. It checks again after
 * every edit to the watched text field, and the two other callbacks do nothing.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the editor's hint only while the question has neither text nor a picture.
 */
class ContentWatcher implements TextWatcher {

	final EditPostActivity1 activity;

	ContentWatcher(EditPostActivity1 activity) {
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
		// A visible picture row counts as content, so clearing all text with a picture attached
		// still hides the hint. Adding or removing a picture does not run this check by itself.
		boolean empty = s.length() == 0
				&& activity.findViewById(R.id.layout_picture).getVisibility() != View.VISIBLE;
		activity.findViewById(R.id.hint).setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
