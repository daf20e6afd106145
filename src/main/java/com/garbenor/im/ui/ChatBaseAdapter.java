package com.garbenor.im.ui;

import android.view.View;
import android.view.ViewGroup;

import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.message.MessageViewListener;

import java.util.Collection;
import java.util.Collections;

/**
 * Shows one kind of chat message: accept tells which messages, getView makes their row. In select
 * mode rows show check boxes; the screen hosting the list hears the clicks.
 */
public abstract class ChatBaseAdapter {

	protected AdapterHost adapterHost;

	protected boolean selectMode;

	protected MessageViewListener messageListener;

	public abstract View getView(ChatMessage message, View convertView, ViewGroup parent);

	public abstract boolean accept(ChatMessage message);

	public void setAdapterHost(AdapterHost host) {
		adapterHost = host;
	}

	public void setMessageListener(MessageViewListener listener) {
		messageListener = listener;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public void setSelected(ChatMessage message, boolean selected) {
	}

	public boolean isSelected(ChatMessage message) {
		return false;
	}

	public Collection getSelectedMessages() {
		return Collections.emptyList();
	}

	/** Called when a message is selected or unselected. */
	protected void notifySelectionChanged(ChatMessage message) {
	}

	/** Called when a row shows a message. */
	protected void onBindItem(ChatMessage message) {
	}
}
