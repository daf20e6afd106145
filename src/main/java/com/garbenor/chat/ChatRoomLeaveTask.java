/*
 * Leaves the current chat room and clears the cached room, reporting success; isConnected is
 * overridden to answer true unconditionally.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class ChatRoomLeaveTask extends XmppTask{

	final XIMSystem mSystem;

	ChatRoomLeaveTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	protected boolean execute(EventMessage event) {
		mSystem.leaveChatRoom();
		mSystem.mAtomicChatRoom.set(null);
		return true;
	}
}
