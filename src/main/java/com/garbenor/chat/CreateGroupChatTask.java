/*
 * Creates a group chat named by arg 0 with the users in arg 1 and returns the new group's id.
 */
package com.garbenor.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

class CreateGroupChatTask extends XmppTask {
	
	final XIMSystem imSystem;

	CreateGroupChatTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
   		String name = (String)event.getArg(0);
   		Collection collection = (Collection)event.getArg(1);
   		ArrayList arraylist = new ArrayList();
   		String jid;
		// The update clause runs after the body assigns jid, so each user id is converted to a jid
		// in order. parseName keeps the part of the group jid before the at sign; that part
		// becomes value 0, ahead of the success flag.
		for(Iterator iterator = collection.iterator(); iterator.hasNext(); 
			arraylist.add(imSystem.getUserJid(jid)))
			jid = (String)iterator.next();
		
		String groupJid = imSystem.createGroupChat(name, arraylist, 20000);
		event.addValue(StringUtils.parseName(groupJid));
		return true;
	}
}
