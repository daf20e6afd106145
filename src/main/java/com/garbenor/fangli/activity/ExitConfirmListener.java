/*
 * Exits the app from a dialog: deactivates the chat context, sends the exit event, finishes the
 * activity, then ends the process.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.chat.AppContext;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No button check is made, so any button runs the whole exit.
		AppContext.getInstance().deactivate();
		// Sent synchronously, so its handlers finish before System.exit ends the process.
		EventManager.getInstance().sendEventSync(CoreActions.EXIT_APP);
		activity.finish();
		System.exit(0);
	}

	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}
}
