package com.garbenor.im.ui.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

/**
 * A video message the user sent (type 4), shown like a received one.
 */
public class TransferItem extends ReceivedVoiceMessageAdapter {

	public TransferItem(AdapterHost host) {
		super(host);
	}

	@Override
	public boolean accept(ChatMessage message) {
		return message.getType() == 4 && message.isSent();
	}
}
