/*
 * Renames a roster contact by sending a roster set IQ for the user's jid with the new name, then
 * waiting for the server's reply.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.RosterPacket;

class RosterNameTask extends XmppTask {
	
	final XIMSystem imSystem;

	RosterNameTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String userId = (String)event.getArg(0);
		String name = (String)event.getArg(1);
		RosterPacket rosterpacket = new RosterPacket();
		rosterpacket.setType(IQ.Type.SET);
		rosterpacket.setFrom(imSystem.connection.getUser());
		rosterpacket.addRosterItem(new RosterPacket.Item(imSystem.getUserJid(userId), name));
		// The collector is filtered on this packet's id and created before sending, so the reply
		// cannot arrive unseen; addCollector lets runTask cancel it afterwards. nextResult returns
		// null if no reply comes within the reply timeout, and the task still reports success.
		PacketCollector packetcollector = imSystem.connection.createPacketCollector(new PacketIDFilter(rosterpacket.getPacketID()));
		addCollector(packetcollector);
		imSystem.connection.sendPacket(rosterpacket);
		IQ iq = (IQ)packetcollector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		imSystem.handleIQResult(iq);
		return true;
	}

}
