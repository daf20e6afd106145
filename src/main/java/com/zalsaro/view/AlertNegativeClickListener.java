/*
 * Handles the alert's negative button: at click time it reads the builder's current negative
 * listener, calls it with the dialog and BUTTON_NEGATIVE if one is set, then dismisses the dialog.
 */
package com.zalsaro.view;

import android.content.DialogInterface;
import android.view.View;

class AlertNegativeClickListener implements View.OnClickListener {
	final CustomAlertDialogBuilder builder;
	final CustomAlertDialog dialog;
	AlertNegativeClickListener(CustomAlertDialogBuilder builder, CustomAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
