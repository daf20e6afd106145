/*
 * Returns the group for the id in arg 0, or null when the id is unknown, and still reports
 * success. It runs even when disconnected.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class GetGroupTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetGroupTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean isConnected() {
		return true;
	}
	
	@Override
	protected boolean execute(EventMessage event) {
		String groupId = (String)event.getArg(0);
		IMGroup imgroup = (IMGroup)imSystem.groups.get(groupId);
		event.addValue(imgroup);
		return true;
	}

}
