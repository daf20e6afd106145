/*
 * Looks up one contact by the id in the first arg and adds the result of getContact as the event's
 * value. Success is never set here.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

class ContactLookupHandler implements EventRunListener{
	
	final FLIMSystem system;
	
	ContactLookupHandler(FLIMSystem system){
		this.system = system;
	}

	@Override
	public void onEventRun(EventMessage eventMessage) {
		String id = (String)eventMessage.getArg(0);
		eventMessage.addValue(system.getContact(id));
	}
}
