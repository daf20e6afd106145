/*
 * Removes users from a group chat. Arg 0 names the group and arg 1 holds user ids, which are
 * converted to jids for deleteChilds on the group's roster entry. If that entry is not a group
 * chat, nothing is sent and the result is false.
 */
package com.garbenor.chat;

import java.util.ArrayList;
import java.util.Collection;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

class DeleteGroupMembersTask extends XmppTask {
	
	final XIMSystem imSystem;

	DeleteGroupMembersTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String groupId = (String)event.getArg(0);
		boolean success = false;
		Collection collection = (Collection)event.getArg(1);
		
		RosterEntry entry = imSystem.roster.getEntry(imSystem.getGroupJid(groupId));
		if(imSystem.isGroupChat(entry))
		{
			ArrayList arraylist = new ArrayList();
			for(String userId : (Collection<String>)collection)
				arraylist.add(imSystem.getUserJid(userId));

			imSystem.deleteChilds(entry, arraylist, 20000);
			success = true;
		}
		
		return success;
	}

}
