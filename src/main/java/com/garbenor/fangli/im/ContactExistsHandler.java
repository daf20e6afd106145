/*
 * Answers whether a contact id is known by setting the event's success flag to whether the
 * system's contacts map holds the first arg as a key.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

class ContactExistsHandler implements EventRunListener {

	final FLIMSystem system;
	
	ContactExistsHandler(FLIMSystem system){
		this.system = system;
	}
	
	@Override
	public void onEventRun(EventMessage eventMessage) {
		String id = (String)eventMessage.getArg(0);
        eventMessage.setSuccess(system.contacts.containsKey(id));
	}

}
