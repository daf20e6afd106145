/*
 * Concrete row holder that ChatListAdapter creates and then casts back to in onUpdateView.
 */
package com.garbenor.fangli.adapter;

import com.garbenor.im.ui.simpleimpl.RecentChatViewHolder;

public class ChatListViewHolder extends RecentChatViewHolder {

	protected ChatListViewHolder() {
		super();
	}

}
