package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.chat.RecentChatManager;

/** 确认操作 */
class SysSettingImLogoutListener implements DialogInterface.OnClickListener {
	
	final SysSettingActivity activity;
	SysSettingImLogoutListener(SysSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button clears all recent chats; other buttons leave them.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			RecentChatManager.getInstance().clearAllChats();
		} 
	}
}
