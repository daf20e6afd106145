package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.core.CoreActions;
import com.garbenor.fangli.EventCodes;

/**
 * On confirmation, quits the group, removes its chat, and closes the info screen.
 */
class GroupExitConfirmListener implements DialogInterface.OnClickListener {
	
	GroupExitConfirmListener(GroupchatinfoActivity activity){
		this.activity = activity;
	}
	
	final GroupchatinfoActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.mEventManager.sendEventSync(CoreActions.QUIT_GROUP,activity.groupId);
			// Both run in turn before finish, so the quit reads the group's name for its notice
			// before either drops the group, and the notice's row comes after the old row is removed.
			activity.mEventManager.sendEventSync(EventCodes.REMOVE_GROUP_CHAT,activity.groupId);
			activity.finish();
		}
	}
}
