/*
 * Sets the dialog's cancelled flag, which the running ApkDownloadTask checks between chunks so it
 * can stop and report "cancel".
 */
package com.garbenor.fangli.view;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

	final AppUpdateDialog dialog;

	UpdateCancelListener(AppUpdateDialog appDialog) {
		dialog = appDialog;
	}

	@Override
	public void onClick(View paramView) {
		if (dialog.cancelled != null) {
			dialog.cancelled.set(true);
		}
	}
}
