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
		if(entry != null && entry.isGroupChat())
		{
			ArrayList arraylist = new ArrayList();
			for(String userId : (Collection<String>)collection)
				arraylist.add(imSystem.getUserJid(userId));
			entry.addChilds(arraylist, 20000);
			flag = true;
		}
		return flag;
	}

}
