/*
 * Reuses VoiceMessageItem's bubble, binding and download check for voice messages the user sent;
 * only the accept test changes.
 */
package com.garbenor.im.ui.message;

import android.content.Context;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

/**
 * A voice message the user sent (type 2).
 */
public class FileMessageItem extends VoiceMessageItem {

	public FileMessageItem(Context context, AdapterHost host) {
		super(context, host);
	}

	@Override
	public boolean accept(ChatMessage message) {
		// The mirror of VoiceMessageItem's test, so the two never claim the same message.
		return message.getType() == 2 && message.isSent();
	}
}
