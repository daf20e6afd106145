/*
 * Reuses the received text layout, drawable loaders and smiley text, accepting only sent messages
 * of type 1.
 */
package com.garbenor.im.ui.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

public class SentTextMessageAdapter extends ReceivedTextMessageAdapter{

	public SentTextMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		if(message.getType() == 1){
			return message.isSent();
		}
		return false;
	}
}
