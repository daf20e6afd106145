/*
 * Filters unread-count events before the base StatusBarManager handles them. Chats of activity
 * type 2 are gated by a per-chat group setting, and type 3 by a single organize setting, both on
 * by default. Events with any other code are dropped here.
 */
package com.garbenor.fangli;

import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.core.XApplication;
import com.garbenor.im.RecentChat;
import com.garbenor.im.ui.StatusBarManager;

public class MyStatusBarManager extends StatusBarManager {

	@Override
	public void onEventRunEnd(Event evt) {
		int eventCode = evt.getEventCode();
		if(eventCode == EventCode.UnreadMessageCountChanged){
			RecentChat lastMessageRecent = (RecentChat) evt.getParamAtIndex(0);
			if(lastMessageRecent != null && lastMessageRecent.getActivityType() == 2){
				// The key is KEY_GroupNotify with the chat id appended; for example, chat id 42
				// gives "groupnotify42".
				if(FLUserInfoSharePreference.getBoolValue(XApplication.getApplication(), FLUserInfoSharePreference.KEY_GroupNotify+lastMessageRecent.getId(), true)){
					super.onEventRunEnd(evt);
				}
			}else if(lastMessageRecent != null && lastMessageRecent.getActivityType() == 3){
				if(FLUserInfoSharePreference.getBoolValue(XApplication.getApplication(), FLUserInfoSharePreference.KEY_OrganizeNotify, true)){
					super.onEventRunEnd(evt);
				}
			}else{
				// A null RecentChat or any other activity type is always passed on.
				super.onEventRunEnd(evt);
			}
		}
	}

}
