/*
 * Asks the Alipay SDK whether an Alipay account exists on the device. It posts the Boolean answer
 * to the activity's handler as message what 2, and AlipayResultHandler shows it in a toast.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckRunnable implements Runnable
	{
	
	  AlipayAccountCheckRunnable(BuyVideoZFBorWXActivity activity2)
	  {
	    this.activity = activity2;
	  }
	
	  @Override
	  public void run()
	  {
	    boolean flag = (new PayTask(activity)).checkAccountIfExist();
	    Message message = new Message();
	    message.what = 2;
	    message.obj = Boolean.valueOf(flag);
	    activity.alipayHandler.sendMessage(message);
	  }
	
	  final BuyVideoZFBorWXActivity activity;
	}
