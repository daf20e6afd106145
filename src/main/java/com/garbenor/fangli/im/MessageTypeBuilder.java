package com.garbenor.fangli.im;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.message.FileTaskManager;

public class MessageTypeBuilder extends FileTaskManager{

	@Override
	protected String getQueryKey(ChatMessage msg) {
		// "4" for a group message, "1" for any other.
		return msg.isFromGroup() ? "4" : "1";
	}
}
