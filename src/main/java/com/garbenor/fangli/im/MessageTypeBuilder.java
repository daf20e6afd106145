package com.garbenor.fangli.im;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.message.FileTaskManager;

public class MessageTypeBuilder extends FileTaskManager{

	@Override
	protected String getQueryKey(ChatMessage msg) {
		// "4" when the message has a url, "1" when it has none.
		return msg.hasUrl() ? "4" : "1";
	}
}
