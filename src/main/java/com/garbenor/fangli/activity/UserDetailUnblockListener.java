/*
 * On the positive button, sends removeFriend for the viewed user and, on success, marks the user
 * as not a friend, shows the add-friend button and refreshes photos through updatePhotos(false).
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;

class UserDetailUnblockListener implements DialogInterface.OnClickListener {
	final UserDetailOptionsListener owner;
	UserDetailUnblockListener(UserDetailOptionsListener l){
		this.owner = l;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (owner.activity.mEventManager.sendEventSync(CoreActions.removeFriend,owner.activity.userId).isSuccess()){
				// isBlacklisted is left unchanged here.
				owner.activity.isFriend = false;
				owner.activity.actionButton.setVisibility(View.VISIBLE);
				owner.activity.actionButton.setText(R.string.userinfo_addfriend);
				owner.activity.updatePhotos(false);
				ToastUtils.showToast(R.string.toast_deleteblacksuccess);
			} else{
				// On failure the friend state and button stay as they were.
				ToastUtils.showToast(R.string.toast_deleteblackfail);
			}
		}
	}
	
}
