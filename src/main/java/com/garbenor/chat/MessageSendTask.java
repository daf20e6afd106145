package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class MessageSendTask extends XmppTask implements ChatMarker{

	final XIMSystem mSystem;

	MessageSendTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		boolean success = true;
		ChatMessage chatMessage = (ChatMessage) event.getArg(0);
		
		try{
			// Group and organisation messages (chat type 2, 3) need the room joined first; if joining
			// fails the message is not sent and is marked failed.
			if (chatMessage.getChatType() >= 2) {
				if (mSystem.ensureGroupJoined(chatMessage.getGroupId())) {
					mSystem.sendMessage(chatMessage);
				}else{
					success = false;
				}
			} else {
				mSystem.sendMessage(chatMessage);
			}
		}catch(Throwable e){
			chatMessage.markHandled();
			chatMessage.setSuccess(false);
			chatMessage.finishIfNeeded();
			throw e;
		}
		chatMessage.markHandled();
		chatMessage.setSuccess(success);
		chatMessage.finishIfNeeded();
		
		return success;
	}

}
