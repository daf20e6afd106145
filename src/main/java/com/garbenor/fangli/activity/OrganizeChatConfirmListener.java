/*
 * Confirms leaving a group chat: on the positive button it sends the quit event with the group's
 * id and name through the activity's event manager, then shows a confirmation toast.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;
import com.garbenor.fangli.R;

class OrganizeChatConfirmListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The quit event is sent synchronously, so the toast shows after
		// handlers have run.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.mEventManager
					.sendEventSync(CoreActions.QUIT_GROUP, activity.groupId, activity.groupName);
			ToastUtils.showToast(R.string.quitted_group);
		}
	}

	final OrganizechatinfoActivity activity;

	OrganizeChatConfirmListener(OrganizechatinfoActivity activity) {
		this.activity = activity;
	}
}
