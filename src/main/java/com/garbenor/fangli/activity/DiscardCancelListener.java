/*
 * On any click of its dialog, leaves the mood editor through the activity's exitActivity method.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class DiscardCancelListener implements DialogInterface.OnClickListener {
	final CircleEditMoodActivity activity;
	DiscardCancelListener(CircleEditMoodActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitActivity();
	}
}
