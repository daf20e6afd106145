/*
 * Copies XIMSystem's server and port into the ConnectParams object passed as the event's first
 * argument, filling it in place.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

class ConnectParamsFiller implements EventRunListener{

	final XIMSystem mSystem;

	ConnectParamsFiller(XIMSystem ximSystem) {
		mSystem = ximSystem;
	}

	@Override
	public void onEventRun(EventMessage event) {
		ConnectParams params = (ConnectParams) event.getArg(0);
		params.server = mSystem.mServer;
		params.port = mSystem.mPort;
	}
}
