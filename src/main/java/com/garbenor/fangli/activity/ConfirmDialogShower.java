/*
 * Reacts to a failed download by asking the user to confirm; on confirm, the stored message goes
 * to the activity's message dialog.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.DownloadFailedListener;

class ConfirmDialogShower implements DownloadFailedListener {
	@Override
	public void onDownloadFailed() {
		// One listener serves both buttons and checks which button was tapped, so the negative
		// button only closes the dialog.
		ConfirmDialogClickListener confirmListener = new ConfirmDialogClickListener(
				this);
		new AlertDialog.Builder(activity)
				.setMessage(R.string.action_settings)
				.setPositiveButton(activity.getString(R.string.confirm),
						confirmListener)
				.setNegativeButton(android.R.string.cancel, confirmListener)
				.show();
	}

	final MainActivity activity;
	final String message;

	ConfirmDialogShower(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
}
