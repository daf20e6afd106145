/*
 * Leaves a group chat. The group id in the first arg is turned into its jid, and quitGroupChat is
 * called with the value 20000. The group's recent-chat entry is then removed, and the task returns
 * true.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.chat.XmppTask;

import org.jivesoftware.smack.XMPPException;

class QuitGroupHandler extends XmppTask{

	final FLIMSystem system2;
	
	QuitGroupHandler(FLIMSystem system){
		super(system);
		system2 = system;
	}
	
	@Override
	protected boolean execute(EventMessage eventMessage) throws XMPPException {
		String id = (String)eventMessage.getArg(0);
    	system2.quitGroupChat(system2.getGroupJid(id),20000);
    	RecentChatManager.getInstance().remove(id);
        return true;
	}

}
