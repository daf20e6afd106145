/*
 * Sends an add-friend request to the jid in arg 0. The request is a chat message carrying a
 * MessageEvent of kind addfriendask, with the text from arg 1 as its content and the local
 * nickname as a nick attribute. The task reports success unless sending throws.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageEvent;

class AddFriendAskTask extends XmppTask {
	
	final XIMSystem imSystem;

	AddFriendAskTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String jid = (String)event.getArg(0);
		boolean result = true;
		Chat chat = imSystem.createChat(jid, 1);
		String content = (String)event.getArg(1);
		Message message = new Message();
		MessageEvent messageevent = new MessageEvent();
		messageevent.mAttris.addAttribute("kind", "addfriendask");
		messageevent.setContent(content);
		message.addExtension(messageevent);
		XIMSystem.addAttribute(message, "nick", imSystem.getNickname());
		chat.sendMessage(message);
		return result;
	}

}
