/*
 * On any button of its dialog, pushes eventId61 with the activity's pendingDeleteMoodId, read at
 * click time, so that id must be set before the dialog is shown.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class BaseCircleListDeleteListener implements DialogInterface.OnClickListener {
	final BaseCircleListActivity activity;

	BaseCircleListDeleteListener(
			BaseCircleListActivity basecirclelistactivity) {
		activity = basecirclelistactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.pushEvent(EventCodes.eventId61, new Object[] { activity.pendingDeleteMoodId });
	}
}
