/*
 * Declares how an untyped object yields a key, time and unread flag, and fills a RecentChat.
 */
package com.garbenor.chat;

public interface ChatMessageHandler
{
	public String getKey(Object obj);
	public long getTime(Object obj);
	public boolean isUnread(Object obj);
	public void bindEntry(RecentChat chat,Object obj);
}
