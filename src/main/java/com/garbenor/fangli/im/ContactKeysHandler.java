/*
 * Returns the ids of all known contacts by adding the contacts map's key set as the event's only
 * value, and always succeeds.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

class ContactKeysHandler implements EventRunListener {

	final FLIMSystem system;
	
	ContactKeysHandler(FLIMSystem system){
		this.system = system;
	}
	
	@Override
	public void onEventRun(EventMessage eventMessage) {
		eventMessage.addValue(system.contacts.keySet());
        eventMessage.setSuccess(true);
	}

}
