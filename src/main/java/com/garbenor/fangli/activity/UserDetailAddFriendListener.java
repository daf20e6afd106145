/*
 * On the positive button, sends eventId24 with a one-element list holding the viewed user's id and
 * toasts the result.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.EventCodes;

import java.util.ArrayList;
import java.util.List;

/** 确认操作 */
class UserDetailAddFriendListener implements DialogInterface.OnClickListener {
	final UserDetailOptionsListener owner;
	UserDetailAddFriendListener(UserDetailOptionsListener l){
		owner = l;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The event takes a list, so the single id is wrapped in one.
			List<String> list = new ArrayList<String>();
			list.add(owner.activity.userId);
			// The result of sendEventSync is read right away, before the click handler returns.
			if (owner.activity.mEventManager.sendEventSync(
					EventCodes.eventId24, list).isSuccess()) {
				// When the user was already a friend, a success sets isBlacklisted, clears isFriend and
				// shows the action button again.
				if(owner.activity.isFriend){
					owner.activity.isBlacklisted = true;
					owner.activity.isFriend = false;
					owner.activity.actionButton.setVisibility(View.VISIBLE);
					owner.activity.actionButton.setText(R.string.userinfo_addfriend);
					owner.activity.refreshView();	
				}
				// The success toast shows whether or not the user was a friend.
				ToastUtils.showToast(R.string.toast_addblacksuccess);
			} else {
				// A failed send changes no state.
				ToastUtils.showToast(R.string.toast_addblackfail);
			}
		}
	}
}
