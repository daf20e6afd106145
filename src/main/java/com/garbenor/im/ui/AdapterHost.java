package com.garbenor.im.ui;

import com.garbenor.chat.ChatMessage;

/**
 * The screen that shows chat bubbles and hears the clicks on their parts (by view id).
 */
public interface AdapterHost {

	public void onChildViewClick(ChatMessage message, int viewId);

	public boolean onChildViewLongClick(ChatMessage message, int viewId);
}
