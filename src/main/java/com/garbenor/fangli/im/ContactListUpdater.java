/*
 * Passes the list in the event's first arg to FLIMSystem.updateContacts and then reports success.
 * If that call throws an XMPPException, success is not set and the exception propagates.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

import java.util.List;

import org.jivesoftware.smack.XMPPException;

class ContactListUpdater implements EventRunListener {

	final FLIMSystem system;
	
	ContactListUpdater(FLIMSystem system){
		this.system = system;
	}
	
	@Override
	public void onEventRun(EventMessage eventMessage) throws XMPPException {
		List users = (List)eventMessage.getArg(0);
        system.updateContacts(users);
        eventMessage.setSuccess(true);
	}

}
