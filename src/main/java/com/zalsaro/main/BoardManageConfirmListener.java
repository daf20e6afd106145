package com.zalsaro.main;

import android.content.DialogInterface;

/**
 * "Save" in the unsaved-changes dialog: saves the board selection.
 */
final class BoardManageConfirmListener implements DialogInterface.OnClickListener {
	final BoardManageActivity activity;

	BoardManageConfirmListener(BoardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveBoardSelection();
	}
}
