/*
 * Dialog button listener that closes the share editing screen by finishing its activity when the
 * positive button is pressed.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ShareEditExitListener implements android.content.DialogInterface.OnClickListener{

	final ShareEditActivity activity;

	ShareEditExitListener(ShareEditActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// The other buttons just dismiss the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finish();
		}
	}
}
