/*
 * Reuses the received sticker holder, layout and binding as they are, accepting only sent messages
 * of type 6.
 */
package com.garbenor.im.ui.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

public class SentStickerMessageAdapter extends ReceivedStickerMessageAdapter{

	public SentStickerMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		return message.isSent() && message.getType() == 6;
	}
}
