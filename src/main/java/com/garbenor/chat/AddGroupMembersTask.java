/*
 * Adds users to a group chat. Arg 0 is the group id and arg 1 a collection of user ids; each id is
 * turned into a jid before addChilds is called on the group's roster entry. When that entry is not
 * a group chat, nothing is sent and the task reports false.
 */
package com.garbenor.chat;

import java.util.ArrayList;
import java.util.Collection;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

class AddGroupMembersTask extends XmppTask {
	
	final XIMSystem imSystem;

	AddGroupMembersTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String groupId = (String)event.getArg(0);
		boolean flag = false;
		Collection collection = (Collection)event.getArg(1);
		RosterEntry entry = imSystem.roster.getEntry(imSystem.getGroupJid(groupId));
		if(imSystem.isGroupChat(entry))
		{
			ArrayList arraylist = new ArrayList();
			for(String userId : (Collection<String>)collection)
				arraylist.add(imSystem.getUserJid(userId));
			imSystem.addChilds(entry, arraylist, 20000);
			flag = true;
		}
		return flag;
	}

}
