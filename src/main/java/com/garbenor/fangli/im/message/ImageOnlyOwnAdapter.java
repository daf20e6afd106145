/*
 * Reuses ImageOnlyAdapter's layout and binding but accepts only type 1 messages that were sent.
 * For example, a received type 1 message is rejected.
 */
package com.garbenor.fangli.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

public class ImageOnlyOwnAdapter extends ImageOnlyAdapter{
	
	public ImageOnlyOwnAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	public boolean accept(ChatMessage message) {
		return message.getType() == 1 ? message.isSent() : false;
	}
}
