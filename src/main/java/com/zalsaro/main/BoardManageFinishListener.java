package com.zalsaro.main;

import android.content.DialogInterface;

/**
 * "Give up" in the unsaved-changes dialog: leaves without saving.
 */
final class BoardManageFinishListener implements DialogInterface.OnClickListener {
	final BoardManageActivity activity;

	BoardManageFinishListener(BoardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
