/*
 * Handles the button next to the search box. With empty input it closes the search screen;
 * otherwise it starts a course search for the typed text.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garbenor.fangli.EventCodes;

class SearchActionClickListener implements android.view.View.OnClickListener {

	SearchActionClickListener(BuyVideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (activity.searchInput.getText().toString().length() == 0)
		{
			activity.finish();
		} else
		{
			activity.pushEvent(EventCodes.SEARCH_COURSE, new Object[] { activity.searchInput.getText().toString() });
			InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state, so a keyboard left open after typing is
			// hidden.
			inputmethodmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// shownCount goes up by one for each submitted search.
			activity.shownCount = 1 + activity.shownCount;
		}
	}

	final BuyVideoSearchActivity activity;
}
