/*
 * Returns the chat rooms as a read-only live view of the chatRooms map's values. It runs only
 * while connected.
 */
package com.garbenor.chat;

import java.util.Collection;
import java.util.Collections;

import com.garbenor.core.EventMessage;

class GetRoomListTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetRoomListTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean execute(EventMessage event) {
		Collection collection = Collections.unmodifiableCollection(imSystem.chatRooms.values());
		event.addValue(collection);
		return true;
	}

}
