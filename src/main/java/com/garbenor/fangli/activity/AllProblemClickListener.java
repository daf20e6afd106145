package com.garbenor.fangli.activity;

import android.view.View;

/**
 * Hands a click on the problem list's title to the screen.
 */
class AllProblemClickListener implements View.OnClickListener {

	final AllProblemActivity activity;

	AllProblemClickListener(AllProblemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onClick(v);
	}
}
