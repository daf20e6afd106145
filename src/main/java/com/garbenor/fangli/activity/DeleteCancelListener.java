/*
 * Negative-button handler for the delete confirmation dialog; it does nothing, leaving the
 * recording and its row untouched.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	DeleteCancelListener(DeleteConfirmClickListener deleteConfirmClickListener) {
		owner = deleteConfirmClickListener;
	}

	final DeleteConfirmClickListener owner;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
