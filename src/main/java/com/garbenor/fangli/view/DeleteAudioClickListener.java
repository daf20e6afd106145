/*
 * Clears the recording of the MEditView1 it was built with, whatever button index the dialog
 * passes.
 */
package com.garbenor.fangli.view;

import android.content.DialogInterface;

/**
 * "OK" of MEditView1's delete-recording dialog.
 */
class DeleteAudioClickListener implements DialogInterface.OnClickListener {

	final MEditView1 editView;

	DeleteAudioClickListener(MEditView1 view) {
		editView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editView.resetRecord();
	}
}
