/*
 * Renames a group chat: arg 0 is the group id and arg 1 the new name. Only a roster entry that
 * isGroupChat accepts is renamed; otherwise nothing is sent and the result is false.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

class ChangeGroupNameTask extends XmppTask {
	
	final XIMSystem imSystem;

	ChangeGroupNameTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String groupId = (String)event.getArg(0);
		String name = (String)event.getArg(1);
		boolean success = false;
		
		RosterEntry entry = imSystem.roster.getEntry(imSystem.getGroupJid(groupId));
		if(imSystem.isGroupChat(entry))
		{
			imSystem.changeGroupName(entry, name, 20000);
			success = true;
		}
		
		return success;
	}

}
