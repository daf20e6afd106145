package com.garbenor.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class NoOpPacketListener implements PacketListener {
	final IMSystem owner;
	NoOpPacketListener(IMSystem p){
		owner=p;
	}
	@Override
	public void processPacket(Packet packet) {
	}
}
