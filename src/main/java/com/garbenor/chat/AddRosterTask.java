/*
 * Adds the jid in arg 0 as a contact by passing it to addContacts as a one-element list. The task
 * reports true unless that call throws.
 */
package com.garbenor.chat;

import java.util.ArrayList;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class AddRosterTask extends XmppTask {
	
	final XIMSystem imSystem;

	AddRosterTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String jid = (String)event.getArg(0);
		ArrayList arraylist = new ArrayList();
		arraylist.add(jid);
		imSystem.addContacts(arraylist);
		return true;
	}

}
