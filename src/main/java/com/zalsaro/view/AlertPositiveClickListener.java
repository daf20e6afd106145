/*
 * Handles the alert's positive button: at click time it reads the builder's current positive
 * listener, calls it with the dialog and BUTTON_POSITIVE if one is set, then dismisses the dialog.
 */
package com.zalsaro.view;

import android.content.DialogInterface;
import android.view.View;

class AlertPositiveClickListener implements View.OnClickListener {
	final CustomAlertDialogBuilder builder;
	final CustomAlertDialog dialog;
	AlertPositiveClickListener(CustomAlertDialogBuilder builder, CustomAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}
}
