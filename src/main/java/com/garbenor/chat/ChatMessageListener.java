/*
 * Smack chat message listener that logs each non-null message's XML under the CHATIM tag, then
 * hands it to IMSystem.processChatMessage.
 */
package com.garbenor.chat;

import android.util.Log;

import com.melrolin.xuexibang.util.LogHelper;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class ChatMessageListener implements MessageListener {
	final IMSystem system;
	ChatMessageListener(IMSystem im){
		system=im;
	}
	@Override
	public void processMessage(Chat chat, Message message) {
		if(message!=null){
			Log.i("CHATIM", LogHelper.getPrefix()+ " :\n"+message.toXML());
		}
		// Exceptions are printed and swallowed rather than propagated to the caller.
		try {
			system.processChatMessage(chat, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
