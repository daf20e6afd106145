package com.garbenor.fangli.activity;

import android.content.DialogInterface;

/**
 * "Give up what was written": closes the question editor.
 */
class EditPost2FinishClickListener implements DialogInterface.OnClickListener {

	final EditPostActivity2 activity;

	EditPost2FinishClickListener(EditPostActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
