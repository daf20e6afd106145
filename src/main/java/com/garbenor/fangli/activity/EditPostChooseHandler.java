package com.garbenor.fangli.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Closes the chooser with RESULT_OK on the main thread once a delayed task asks for it; the
 * choice itself was already handed to EditPostActivity1's static setters.
 */
class EditPostChooseHandler extends Handler {

	final EditPostChooseActivity activity;

	EditPostChooseHandler(EditPostChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
