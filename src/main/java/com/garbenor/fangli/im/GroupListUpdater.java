/*
 * Hands the group list from the event's first arg to FLIMSystem.updateGroups and then marks
 * success. If that call throws an XMPPException, success is not set.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

import java.util.List;

import org.jivesoftware.smack.XMPPException;

class GroupListUpdater implements EventRunListener {

	final FLIMSystem system;
	
	GroupListUpdater(FLIMSystem system){
		this.system = system;
	}
	
	@Override
	public void onEventRun(EventMessage eventMessage) throws XMPPException {
		List groups = (List)eventMessage.getArg(0);
		system.updateGroups(groups);
        eventMessage.setSuccess(true);
	}

}
