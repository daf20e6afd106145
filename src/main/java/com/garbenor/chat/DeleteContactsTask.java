/*
 * Removes one contact, the user id in arg 0, by wrapping it in a single-element list for
 * deleteContacts. Success is reported unless that call throws.
 */
package com.garbenor.chat;

import java.util.ArrayList;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class DeleteContactsTask extends XmppTask {
	
	final XIMSystem imSystem;

	DeleteContactsTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String userId = (String)event.getArg(0);
		ArrayList arraylist = new ArrayList();
		arraylist.add(userId);
		imSystem.deleteContacts(arraylist);
		return true;
	}

}
