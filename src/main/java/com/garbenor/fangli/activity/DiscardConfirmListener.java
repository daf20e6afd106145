/*
 * Dialog click listener for the mood editor whose handler takes no action for any button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class DiscardConfirmListener implements DialogInterface.OnClickListener {
	final CircleEditMoodActivity activity;
	DiscardConfirmListener(CircleEditMoodActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
