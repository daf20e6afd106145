package com.garbenor.fangli.im;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.message.VideoTaskManager;

public class AltMessageTypeBuilder extends VideoTaskManager{

	@Override
	protected String getQueryKey(ChatMessage msg) {
		// Both keys give "5" for a group message and "2" for any other.
		return msg.isFromGroup() ? "5" : "2";
	}
	
	@Override
	protected String getAltKey(ChatMessage msg) {
		return msg.isFromGroup() ? "5" : "2";
	}
}
