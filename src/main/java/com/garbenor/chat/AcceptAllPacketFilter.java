/*
 * Packet filter that lets every packet through, holding an IMSystem reference that accept never
 * consults.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

class AcceptAllPacketFilter implements PacketFilter {
	final IMSystem system;
	AcceptAllPacketFilter(IMSystem im){
		system=im;
	}
	@Override
	public boolean accept(Packet packet) {
		return true;
	}
}
