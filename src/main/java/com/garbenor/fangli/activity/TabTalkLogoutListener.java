package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.FLApplication;

class TabTalkLogoutListener implements DialogInterface.OnClickListener {
	final TabTalkActivity activity;
	TabTalkLogoutListener(TabTalkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button logs out and opens the login screen.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// 登出
			FLApplication.logout();
			LoginActivity.start(activity);
		}
	}
}
