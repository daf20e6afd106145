package com.garbenor.fangli.im;

import android.database.Cursor;

import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.MessageFactory;

/**
 * Makes every chat message a FlagMessage, so the flag is available on both new and loaded
 * messages.
 */
public class FlagMessageFactory implements MessageFactory{

	@Override
	public ChatMessage fromCursor(Cursor cursor) {
		return new FlagMessage(cursor);
	}

	@Override
	public ChatMessage create(String text, int type) {
		return new FlagMessage(text, type);
	}

}
