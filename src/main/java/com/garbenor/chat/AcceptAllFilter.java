/*
 * Packet filter that accepts every packet; the stored XIMSystem is never read by accept.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

class AcceptAllFilter implements PacketFilter {
	final XIMSystem owner;
	AcceptAllFilter(XIMSystem im){
		owner=im;
	}
	@Override
	public boolean accept(Packet packet) {
		return true;
	}
}
