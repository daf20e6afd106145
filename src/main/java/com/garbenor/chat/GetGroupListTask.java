/*
 * Returns every known group as a read-only view of the groups map's values; the view follows later
 * changes to the map.
 */
package com.garbenor.chat;

import java.util.Collection;
import java.util.Collections;

import com.garbenor.core.EventMessage;

class GetGroupListTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetGroupListTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean execute(EventMessage event) {
		Collection collection = Collections.unmodifiableCollection(imSystem.groups.values());
		event.addValue(collection);
		return true;
	}

}
