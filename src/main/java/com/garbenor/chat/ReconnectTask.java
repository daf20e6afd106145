/*
 * Announces IM_Reconnecting and logs in again with the stored login info. isConnected answers true
 * unconditionally and disconnect is overridden with an empty body.
 */
package com.garbenor.chat;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class ReconnectTask extends XmppTask{

	final XIMSystem mSystem;

	ReconnectTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		mSystem.mEventManager.pushEvent(CoreActions.IM_Reconnecting, new Object[0]);
		mSystem.doLogin(mSystem.mLoginInfo);
		return true;
	}

	@Override
	protected void disconnect() {
	}
}
