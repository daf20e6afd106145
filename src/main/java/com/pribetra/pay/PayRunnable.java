/*
 * Queries pay status from the bound remote service off the caller's thread. It waits on the
 * helper's lock while the service is null, registers the helper's callback, calls queryPayStatus
 * with the bundle, clears paying, and unbinds and nulls the service. It then posts the result
 * string under the given what code to the handler. On any exception it clears paying and posts the
 * same code with a null obj.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 支付线程.
 */
class PayRunnable implements Runnable
{
	/**
	 * 消息对象.
	 */
	private final Bundle bundle;
	
	private final Handler handler;
	private final int what;
	private final Handler replyHandler;

    final PayServiceHelper helper;
	
	/**
	 * 构造支付线程.
	 */
	PayRunnable(PayServiceHelper payServiceHelper, Bundle bundle, Handler handler, int what)
	{
        helper = payServiceHelper;
		this.handler = handler;
		this.bundle = bundle;
		this.replyHandler = handler;
		this.what = what;
	}
	
	
	/**
	 * 支付.
	 */
	public void run() 
	{
		if (helper.debugEnabled)
			Log.d("PribetraServiceHelper", "enter pay()");
		
		try
		{
			synchronized (helper.lock)
			{
				if(helper.service == null)
				{
					if (helper.debugEnabled)
						Log.d("PribetraServiceHelper", " service is null now, will wait...");
                    helper.lock.wait();
				}
			}

            helper.service.registerCallback(helper.payCallback);
            String result = helper.service.queryPayStatus(bundle);

            if (helper.debugEnabled)
                Log.d("PribetraServiceHelper", "pay() return = " + result);
            helper.paying = false;

            // Because the service is unbound and nulled after this single query, the next
            // PayRunnable finds the service null and waits on the lock again.
            helper.context.unbindService(helper.serviceConnection);
            helper.service = null;

			if(handler != null)
			{
				Message msg = new Message();
				msg.what = what;
				msg.obj = result;
				
				replyHandler.sendMessage(msg);
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			helper.paying = false;

			if(handler != null)
			{
				Message msg = new Message();
				msg.what = what;
				msg.obj = null;
				
				replyHandler.sendMessage(msg);
			}
		}
	}
}
