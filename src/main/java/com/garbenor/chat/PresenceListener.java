/*
 * Packet listener that casts each packet to Presence and passes it to IMSystem.processPresence;
 * any other packet type throws ClassCastException.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class PresenceListener implements PacketListener {
	final IMSystem owner;
	PresenceListener(IMSystem p){
		owner=p;
	}
	@Override
	public void processPacket(Packet packet) {
		owner.processPresence((Presence)packet);
	}
}
