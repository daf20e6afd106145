/*
 * Only on the dialog's positive button, posts a message-deletion event carrying the chat partner's
 * id, read from the "id" extra of the activity's launching intent; other buttons do nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;

/**
 * Confirms emptying the one-to-one chat: its stored messages and files are deleted.
 */
class FLSingleChatSendEmptyListener implements DialogInterface.OnClickListener {

	final FLSingleChatActivity activity;

	FLSingleChatSendEmptyListener(FLSingleChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			EventManager.getInstance().postEvent(CoreActions.DB_DELETE_MESSAGES, activity.getIntent().getStringExtra("id"));
		}
	}
}
