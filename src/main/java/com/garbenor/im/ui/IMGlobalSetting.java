package com.garbenor.im.ui;

import com.garbenor.chat.ChatItemFactory;
import com.garbenor.chat.ChatMessageCreator;

/**
 * App-wide chat settings: the factory that makes every chat message, so an app can use its own
 * message class.
 */
public class IMGlobalSetting {
	public static ChatMessageCreator chatMessageCreator = new ChatItemFactory();
}
