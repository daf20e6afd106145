/*
 * Joins a chat room on the XMPP task path, driven by the event's arguments: the room, a login flag
 * and an optional cancel flag. Whatever the outcome, including a thrown exception, XIMSystem is
 * told the result once the run ends.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jivesoftware.smack.XMPPException;

public class ChatRoomJoinTask extends XmppTask{

	final XIMSystem mSystem;

	protected ChatRoomJoinTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		boolean success = false;
		IMChatRoom chatroom = (IMChatRoom) event.getArg(0);
		Boolean bLogin = (Boolean) event.getArg(1);
		AtomicBoolean isCancel = (AtomicBoolean) event.getArg(2);
		// A missing login flag counts as false, and a missing cancel flag as not cancelled.
		boolean isLogin = bLogin == null ? false : bLogin.booleanValue();
		boolean isAlived = isCancel == null ? true : !isCancel.get();
		if (isAlived) {
			if (isLogin) {
				mSystem.mAtomicChatRoom.set(null);
				mSystem.rejoinChatRoom(chatroom);
			} else {
				// Records whether the requested room is the cached one before joining; a different
				// cached room is cleared first.
				boolean isSame = false;
				if (mSystem.mAtomicChatRoom.get() != null) {
					isSame = ((IMChatRoom) mSystem.mAtomicChatRoom.get()).getId().equals(chatroom.getId());
					if (!isSame) { 
						mSystem.mAtomicChatRoom.set(null);
					}
				}
				event.addValue(isSame);
				mSystem.joinChatRoom(chatroom);
			}
		}
		// The cancel flag is read again after joining, so a cancel that arrives during the join
		// leaves the room and reports failure.
		if (isCancel != null && isCancel.get()) {
			mSystem.leaveChatRoom();
		} else {
			success = true;
		}
		return success;
	}

	@Override
	public void onEventRun(EventMessage event) throws InterruptedException,XMPPException {
		try {
			super.onEventRun(event);
		} finally {
			mSystem.onJoinChatRoomFinished(event.isSuccess());
		}
	};
}
