/*
 * Reports checkContact on the jid in arg 0 as the task result, so a false answer also marks the
 * event unsuccessful.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class CheckContactTask extends XmppTask {
	
	final XIMSystem imSystem;

	CheckContactTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) {
		String jid = (String)event.getArg(0);
		return imSystem.checkContact(jid);
	}

}
