/*
 * On the positive button, sends the report event with the report label, the current problem id and
 * its position, then marks the activity as reported; other buttons do nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;

class ProblemDetailDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.pushEventEx(EventCodes.eventId38, true, false,
					activity.context.getString(R.string.report),
					activity.currentId, activity.position);
			activity.reported = true;
		}
	}

	final ProblemDetailActivity activity;

	ProblemDetailDialogListener(ProblemDetailActivity activity) {
		this.activity = activity;
	}
}
