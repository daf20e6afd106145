package com.garbenor.im.ui;

import android.content.Context;

import java.util.List;

/**
 * Makes the adapters a chat list uses, one per kind of message; the first that accepts a message
 * shows it.
 */
public abstract class ChatItemFactory {

	public abstract List<Object> buildItems(Context context, AdapterHost host);
}
