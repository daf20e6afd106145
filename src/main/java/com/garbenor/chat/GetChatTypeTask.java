/*
 * Returns the current user status as a UserStatus, mapping unknown values to TYPE_0. It runs
 * whatever the connection state.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class GetChatTypeTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetChatTypeTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	protected boolean execute(EventMessage event) {
		event.addValue(UserStatus.fromValue(imSystem.mUserStatus));
		return true;
	}

}
