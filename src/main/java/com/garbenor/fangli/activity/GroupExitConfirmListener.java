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
			activity.mEventManager.pushEvent(CoreActions.QUIT_GROUP,activity.groupId);
			// Both events go out before finish, so they are pushed while the activity still
			// exists.
			activity.mEventManager.pushEvent(EventCodes.REMOVE_GROUP_CHAT,activity.groupId);
			activity.finish();
		}
	}
}
