/*
 * Asks the server to change the user's status through a privacy IQ and waits for the reply. The
 * request sets key "auth" to the status value with an empty "default" list; XIMSystem hears of
 * every reply, even a missing one, and the stored status changes only on success.
 */
package com.garbenor.chat;

import java.util.ArrayList;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ.Type;
import org.jivesoftware.smack.packet.Privacy;
import org.jivesoftware.smack.packet.PrivacyItem;

class PrivacyListTask extends XmppTask{

	final XIMSystem mSystem;

	PrivacyListTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		UserStatus userStatus = (UserStatus) event.getArg(0);
		
		PrivacyIQ privacyIQ = new PrivacyIQ();
		privacyIQ.setType(Type.SET);
		privacyIQ.setKey("auth");
		privacyIQ.setValue(userStatus.getValue());
		privacyIQ.setPrivacyList("default", new ArrayList<PrivacyItem>());
		
		// The collector is registered before sending so a fast reply, matched by packet id, cannot
		// be missed.
		PacketCollector collector = mSystem.mConnection.createPacketCollector(new PacketIDFilter(privacyIQ.getPacketID()));
    	addCollector(collector);
		mSystem.mConnection.sendPacket(privacyIQ);
		// Gives null if no reply arrives within Smack's reply timeout.
		Privacy ack = (Privacy) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		mSystem.onPrivacyChanged(ack);
		if (ack == null || ack.getType() == Type.ERROR) {
			return false;
		}
		
		// The local status changes only after the server confirms the change.
		mSystem.mUserStatus = userStatus.getValue();
		return true;
	}

}
