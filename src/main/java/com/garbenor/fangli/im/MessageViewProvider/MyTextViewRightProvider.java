/*
 * Reuses the left text provider's layout, binding and tip icon, but accepts only type-1 messages
 * sent by the local user.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;

public class MyTextViewRightProvider extends MyTextViewLeftProvider {

	public MyTextViewRightProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}
	
	@Override
	public boolean acceptHandle(XMessage msg) {
		return msg.getType() == 1 && msg.isFromSelf();
	}

}
