/*
 * Confirms deleting a comment on a work shown by WorkDetailActivity; only the positive button
 * pushes eventId47, and every other button does nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WorkCommentItem;

class WorkCommentDeleteListener implements DialogInterface.OnClickListener {
	final WorkDetailActivity activity;
	final WorkCommentItem comment;

	WorkCommentDeleteListener(WorkDetailActivity workdetailactivity,
			WorkCommentItem workcommentitem) {
		activity = workdetailactivity;
		// The comment is captured when the dialog is built, so each dialog acts on the comment it
		// was created for.
		comment = workcommentitem;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// The event carries the work id and the comment author's user id.
		if (i == DialogInterface.BUTTON_POSITIVE)
			activity.pushEvent(EventCodes.eventId47, new Object[] {
					activity.workDetail.getId(), comment.getUserId() });
	}
}
