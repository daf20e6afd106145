/*
 * Removes the roster entry for the user id in arg 0 from the server roster, after converting the
 * id to a jid. Success is reported unless the removal throws, and runTask passes any such
 * exception on.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

class RemoveEntryTask extends XmppTask {
	
	final XIMSystem imSystem;

	RemoveEntryTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String userId = (String)event.getArg(0);
		Roster roster = imSystem.roster;
		RosterEntry rosterentry = imSystem.roster.getEntry(imSystem.getUserJid(userId));
		roster.removeEntry(rosterentry);
		return true;
	}

}
