package com.garbenor.fangli.activity;

import android.view.View;

import com.garbenor.core.CoreActions;

/**
 * Uploads a list item by remembering its id and pushing the recording action (the upload) with its
 * path.
 */
class SoundItemClickListener3 implements View.OnClickListener {
	SoundItemClickListener3(SoundListCursorAdapter soundListCursorAdapter,
			String soundPath) {
		adapter = soundListCursorAdapter;
		this.soundPath = soundPath;
	}

	final SoundListCursorAdapter adapter;
	final String soundPath;

	@Override
	public void onClick(View view) {
		// The id must be a number in the content description, or parsing throws.
		adapter.activity.lastId = Integer.valueOf(view
				.getContentDescription().toString());
		adapter.activity.pushEvent(CoreActions.RECORDING_ACTION, 0, soundPath);
	}
}
