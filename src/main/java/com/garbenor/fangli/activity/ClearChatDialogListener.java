/*
 * Clears a chat after confirmation: the positive button runs CLEAR_CHAT_RECORD through the
 * activity's event manager with its chatId, then shows a success toast.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;
import com.garbenor.fangli.R;

class ClearChatDialogListener implements DialogInterface.OnClickListener{

	final SinglechatinfoActivity activity;
	
	ClearChatDialogListener(SinglechatinfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Negative or neutral buttons fall through and do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.mEventManager.runEvent(CoreActions.CLEAR_CHAT_RECORD ,
					activity.chatId);
			ToastUtils.showToast(R.string.clearchat_success);
		}
	}
	
}
