package com.garbenor.im.ui;

import android.database.Cursor;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.message.MessageViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * How chat bubbles are shown: the hook into every bubble, when the time row shows (0 by the
 * message, 1 always, 2 never), and the loaders that show a text as a picture.
 */
public class ChatConfig {

	public static MessageViewListener messageViewListener;

	public static int displayMode = 0;

	public static List<DrawableLoader> drawableLoaders = new ArrayList<DrawableLoader>();

	/** Makes messages through IMGlobalSetting's factory. */
	public static class ChatMessageFactory {

		public static ChatMessage fromCursor(Cursor cursor) {
			return IMGlobalSetting.chatMessageCreator.createFromCursor(cursor);
		}

		public static ChatMessage create(String id, int type) {
			return IMGlobalSetting.chatMessageCreator.create(id, type);
		}
	}
}
