package com.garbenor.chat;

import android.text.TextUtils;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageEvent;

class AddFriendConfirmTask extends XmppTask {
	
	final XIMSystem imSystem;

	AddFriendConfirmTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String jid = (String)event.getArg(0);
		boolean sent = !TextUtils.isEmpty(jid);
		if(sent)
		{
			// The asker is added first, so that the asker's subscription back (on the confirmation)
			// finds it and is not refused for verification.
			imSystem.addContacts(java.util.Collections.singletonList(jid));
			Chat chat = imSystem.createChat(jid, 1);
			Message message = new Message();
			MessageEvent messageevent = new MessageEvent();
			messageevent.mAttris.addAttribute("kind", "addfriendconfirm");
			message.addExtension(messageevent);
			// The sender's nick travels with the message so the receiver can label the request.
			XIMSystem.addAttribute(message, "nick", imSystem.getNickname());
			chat.sendMessage(message);
		}
		return sent;
	}

}
