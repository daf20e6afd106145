/*
 * Returns the contact ids as a read-only view of the contacts map's keys; the view reflects later
 * changes to that map.
 */
package com.garbenor.chat;

import java.util.Collection;
import java.util.Collections;

import com.garbenor.core.EventMessage;

class GetContactIdsTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetContactIdsTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean execute(EventMessage event) {
		Collection collection = Collections.unmodifiableCollection(imSystem.contacts.keySet());
		event.addValue(collection);
		return true;
	}

}
