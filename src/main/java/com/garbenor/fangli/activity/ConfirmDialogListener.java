package com.garbenor.fangli.activity;

import android.content.DialogInterface;

/**
 * The dialog after a question was sent: after a success, "end" closes the editor; after a failure,
 * "confirm" sends the question again.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final EditPostActivity2 activity;
	final boolean succeeded;

	ConfirmDialogListener(EditPostActivity2 activity, boolean succeeded) {
		this.activity = activity;
		this.succeeded = succeeded;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE && !succeeded) {
			activity.onTitleRightButtonClicked(null);
		} else if (which == DialogInterface.BUTTON_NEGATIVE && succeeded) {
			activity.finish();
		}
	}
}
