/*
 * Confirm button of the mood delete dialog: pushes eventId61 with selectedMoodId, which the
 * activity's onClick stores from the tapped mood just before the dialog opens.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class MoodDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BaseCircleMoodActivity activity;

	MoodDeleteConfirmListener(BaseCircleMoodActivity basecirclemoodactivity) {
		activity = basecirclemoodactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.pushEvent(EventCodes.eventId61, new Object[] { activity.selectedMoodId });
	}
}
