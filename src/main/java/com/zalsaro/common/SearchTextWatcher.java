/*
 * Listens to a CommonSearchView's input and reacts only after each edit: it toggles the view's
 * clear button and passes the full new text to the view's listener, if one is set.
 */
package com.zalsaro.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the search input has text and reports each change.
 */
final class SearchTextWatcher implements TextWatcher {
	final CommonSearchView view;

	SearchTextWatcher(CommonSearchView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the empty input does not reserve space for the button.
		view.clearButton.setVisibility(s.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
		if (view.textChangeListener != null)
			view.textChangeListener.onTextChanged(s.toString());
	}
}
