/*
 * Cancel button handler of the mood delete dialog; its click does nothing, so no delete event is
 * pushed.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class MoodDeleteCancelListener implements DialogInterface.OnClickListener {
	final BaseCircleMoodActivity activity;

	MoodDeleteCancelListener(BaseCircleMoodActivity basecirclemoodactivity) {
		activity = basecirclemoodactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
