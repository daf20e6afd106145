/*
 * Keeps the search box's icons and the button label in step with its text after each change. The
 * clear icon is attached only while there is text. The button switches between its empty-text
 * label and its non-empty label, which matches SearchActionClickListener closing the screen on
 * empty text.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements android.text.TextWatcher {

	SearchTextWatcher(BuyVideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// setCompoundDrawables draws with each drawable's own bounds, so both bounds are first set
		// to their minimum size.
		activity.searchIcon.setBounds(0, 0, activity.searchIcon.getMinimumWidth(), activity.searchIcon.getMinimumHeight());
		activity.clearIcon.setBounds(0, 0, activity.clearIcon.getMinimumWidth(), activity.clearIcon.getMinimumHeight());
		if (activity.searchInput.getText().toString().length() == 0)
		{
			activity.searchInput.setCompoundDrawables(activity.searchIcon, null, null, null);
			activity.searchButton.setText("\u53D6 \u6D88");
		} else
		{
			activity.searchInput.setCompoundDrawables(activity.searchIcon, null, activity.clearIcon, null);
			activity.searchButton.setText("\u786E \u5B9A");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	final BuyVideoSearchActivity activity;
}
