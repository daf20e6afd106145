/*
 * Listener that reacts only to SASL failures with condition not-authorized: it marks IMSystem as
 * unauthorized and schedules a reconnect; other packets and conditions are ignored.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.sasl.SASLMechanism;

class SaslFailureListener implements PacketListener {
	final IMSystem owner;
	SaslFailureListener(IMSystem p){
		owner=p;
	}
	@Override
	public void processPacket(Packet p) {
		if(p instanceof SASLMechanism.Failure){
			SASLMechanism.Failure f=(SASLMechanism.Failure)p;
			if("not-authorized".equals(f.getCondition())){
				owner.authorized=false;
				owner.scheduleReconnect();
			}
		}
	}
}
