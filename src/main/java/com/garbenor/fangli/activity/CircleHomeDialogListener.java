/*
 * Handles the circle home page dialog: item 0 opens the message list with false as its flag, and
 * every other item is ignored.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class CircleHomeDialogListener implements DialogInterface.OnClickListener {

	final CircleHomePageActivity activity;
	CircleHomeDialogListener(CircleHomePageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			CircleMessagesListActivity.start(activity, false);
		}
	}
}
