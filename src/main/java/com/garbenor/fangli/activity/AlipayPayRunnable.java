/*
 * Runs one Alipay payment for a prepared order string through the SDK's PayTask. It posts the raw
 * result string as message what 1 to the activity's handler, where AlipayResultHandler parses it
 * and picks the next screen.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

  AlipayPayRunnable(BuyVideoZFBorWXActivity buyvedioactivity, String s)
  {
    activity = buyvedioactivity;
    orderInfo = s;
  }

  @Override
  public void run()
  {
    String s = (new PayTask(activity)).pay(orderInfo);
    Message message = new Message();
    message.what = 1;
    message.obj = s;
    activity.alipayHandler.sendMessage(message);
  }

  final BuyVideoZFBorWXActivity activity;
  final String orderInfo;
}
