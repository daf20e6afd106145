/*
 * Handles the choice from showActionMenu: index 0 pushes eventId81 with the activity's
 * pendingAction, set by the long press that opened the menu, and any other index does nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class MoodActionChoiceListener implements DialogInterface.OnClickListener {
	final BaseCircleMoodActivity activity;

	MoodActionChoiceListener(BaseCircleMoodActivity basecirclemoodactivity) {
		activity = basecirclemoodactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			break;

		case 0:
			activity.pushEvent(EventCodes.eventId81, new Object[] { activity.pendingAction });
			break;

		case 1:
			break;
		}
	}
}
