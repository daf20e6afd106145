/*
 * Packet listener that casts each packet to Message and passes it to XIMSystem.processMessage,
 * printing and swallowing any exception, including a failed cast.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class IncomingMessageListener implements PacketListener {
	final XIMSystem system;
	IncomingMessageListener(XIMSystem im){
		system=im;
	}
	@Override
	public void processPacket(Packet p) {
		try {
			system.processMessage((Message)p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
