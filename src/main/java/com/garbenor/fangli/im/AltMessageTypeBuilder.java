package com.garbenor.fangli.im;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.message.VideoTaskManager;

public class AltMessageTypeBuilder extends VideoTaskManager{

	@Override
	protected String getQueryKey(ChatMessage msg) {
		// Both keys give "5" when there is a url and "2" when there is none.
		return msg.hasUrl() ? "5" : "2";
	}
	
	@Override
	protected String getAltKey(ChatMessage msg) {
		return msg.hasUrl() ? "5" : "2";
	}
}
