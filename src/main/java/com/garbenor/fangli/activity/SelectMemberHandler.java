/*
 * Handler tied to the member selection screen; it only applies the default handling to any
 * message.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

class SelectMemberHandler extends Handler {
	final SelectMember activity;

	SelectMemberHandler(SelectMember selectmember) {
		super();
		activity = selectmember;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
