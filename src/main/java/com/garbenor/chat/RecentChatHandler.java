/*
 * Forwards each message's obj to the RecentChatManager singleton, on the thread of the given
 * looper.
 */
package com.garbenor.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecentChatHandler extends Handler
{
	public RecentChatHandler(Looper looper)
	{
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		RecentChatManager.getInstance().onMessage(msg.obj);
	}
}
