/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whichever button it
 * is.
 */
package com.pribetra.pay;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PayServiceHelper helper;

	DismissClickListener(PayServiceHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
