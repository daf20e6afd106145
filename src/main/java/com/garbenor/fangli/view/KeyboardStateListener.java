package com.garbenor.fangli.view;

/**
 * Told by MEditView1 when a voice recording is kept (true) or dropped (false).
 */
public interface KeyboardStateListener {

	void onRecordStateChanged(boolean recorded);
}
