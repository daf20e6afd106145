/*
 * Dismisses a dialog when it is cancelled; DialogUtils shares one instance.
 */
package com.pribetra.pay;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
