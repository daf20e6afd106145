package com.garbenor.fangli.activity;

import android.os.Message;

/**
 * Waits three seconds, then fetches the class list from the activity and posts it to its handler
 * with the given what code. ListRefreshHandler treats 0 as a refresh and 1 as a page append.
 */
class DelayedMessageRunnable implements Runnable {

	DelayedMessageRunnable(BuyVideoClassActivity activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(3000); // 睡3秒
		} catch (InterruptedException interruptedexception)
		{
			// An interrupt only cuts the wait short; the message is still sent.
			interruptedexception.printStackTrace();
		}
		Message message = activity.handler.obtainMessage(); 
		message.what = messageWhat;
		message.obj = activity.getClassList();
		activity.handler.sendMessage(message);
	}

	final BuyVideoClassActivity activity;
	final int messageWhat;
}
