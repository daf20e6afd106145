/*
 * Receives the results that the two Alipay runnables post and handles them on the handler's
 * thread. What 1 carries the raw pay result string and what 2 carries the account-check Boolean;
 * any other code is ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.garbenor.vyanke.alipay.sdk.pay.PayResult;

class AlipayResultHandler extends Handler  {

  AlipayResultHandler(BuyVideoZFBorWXActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
    {
      String rawResult = (String)message.obj;
      PayResult payresult = new PayResult(rawResult);
      String resultInfo = payresult.getResult();
      String resultStatus = payresult.getResultStatus();
      // Status "9000" opens the success screen and "8000" only shows a pending toast and stays
      // here. Any other status, including a missing one, opens the fail screen.
      if (TextUtils.equals(resultStatus, "9000"))
      {
        BuyVideoPaySuccessActivity.start(activity);
      }
      else
      if (TextUtils.equals(resultStatus, "8000"))
      {
        Toast.makeText(activity, "支付结果确认中", 0).show();
      }
      else
      {
        BuyVideoPayFailActivity.start(activity);
      }
      break;
    }
    case 2:
      // Duration 0 equals Toast.LENGTH_SHORT; the Boolean in message.obj prints as true or false.
      Toast.makeText(activity, (new StringBuilder("检查结果为：")).append(message.obj).toString(), 0).show();
      break;
    default:
      break;
    }
  }

  final BuyVideoZFBorWXActivity activity;
}
