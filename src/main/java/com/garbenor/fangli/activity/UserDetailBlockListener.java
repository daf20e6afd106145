/*
 * On the positive button, sends eventId25 with a one-element list of the viewed user's id and
 * toasts success or failure; unlike the eventId24 path it changes no activity state.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.EventCodes;

import java.util.ArrayList;
import java.util.List;

/** 确认操作 */
class UserDetailBlockListener implements DialogInterface.OnClickListener {
	
	final UserDetailOptionsListener owner;
	UserDetailBlockListener(UserDetailOptionsListener l){
		this.owner = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Negative or neutral clicks do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			List<String> list = new ArrayList<String>();
			list.add(owner.activity.userId);
			if (owner.activity.mEventManager.sendEventSync(
					EventCodes.eventId25, list).isSuccess()) {
				ToastUtils.showToast(R.string.toast_removeblacksuccess);
			} else {
				ToastUtils.showToast(R.string.toast_removeblackfail);
			}
		}
	}
}
