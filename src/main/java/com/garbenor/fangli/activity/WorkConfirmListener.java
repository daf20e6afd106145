/*
 * Positive button handler of a WorkDetailActivity dialog: it pushes eventId45 through pushEventEx
 * with a deleting message, the work id and the activity's position, then sets isLoading.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class WorkConfirmListener implements DialogInterface.OnClickListener {
	final WorkDetailActivity activity;

	WorkConfirmListener(WorkDetailActivity workdetailactivity) {
		activity = workdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// Other buttons do nothing.
		if (i == DialogInterface.BUTTON_POSITIVE) {
			activity.pushEventEx(EventCodes.eventId45, true, false,
					activity.context.getString(R.string.deleting),
					activity.workDetail.getId(), activity.position);
			activity.isLoading = true;
		}
	}
}
