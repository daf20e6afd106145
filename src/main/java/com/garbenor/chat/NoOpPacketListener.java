/*
 * Packet listener that ignores every packet it receives; the XIMSystem reference is stored but
 * never read.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class NoOpPacketListener implements PacketListener {
	final XIMSystem owner;
	NoOpPacketListener(XIMSystem p){
		owner=p;
	}
	@Override
	public void processPacket(Packet packet) {
	}
}
