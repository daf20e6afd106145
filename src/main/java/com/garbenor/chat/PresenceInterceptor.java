/*
 * Packet interceptor casting each packet to Presence for IMSystem.interceptPresence; registered
 * for other packets, the cast would throw ClassCastException.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class PresenceInterceptor implements PacketInterceptor {
	final IMSystem owner;
	PresenceInterceptor(IMSystem im){
		owner=im;
	}
	@Override
	public void interceptPacket(Packet packet) {
		owner.interceptPresence((Presence)packet);
	}
}
