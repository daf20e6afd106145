/*
 * Makes FlagMessage the concrete message type. Both the cursor path and the text and type path
 * construct a FlagMessage.
 */
package com.garbenor.fangli.im;

import android.database.Cursor;

import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.ChatMessageCreator;

public class FlagMessageFactory implements ChatMessageCreator{

	@Override
	public ChatMessage createFromCursor(Cursor cursor) {
		return new FlagMessage(cursor);
	}

	@Override
	public ChatMessage create(String text, int type) {
		return new FlagMessage(text, type);
	}

}
