/*
 * Reports checkConnection as the result. isConnected is forced to true so the check runs even
 * while the system is marked disconnected.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class ConnectedStateTask extends XmppTask {
	
	final XIMSystem imSystem;

	ConnectedStateTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	protected boolean execute(EventMessage event) {
		return imSystem.checkConnection();
	}

}
