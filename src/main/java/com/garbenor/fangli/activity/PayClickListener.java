/*
 * Handles the pay button. A free course is claimed right away; otherwise the checked payment radio
 * picks Alipay, WeChat Pay or Pribetra. Each paying branch hands off to the activity or an event
 * and returns, and with no radio checked a toast asks the user to choose one.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.Toast;

import com.garbenor.fangli.EventCodes;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;
import com.garbenor.vyanke.sourceforge.simcpux.Constants;
import com.garbenor.vyanke.sourceforge.simcpux.MD5;

class PayClickListener implements android.view.View.OnClickListener
  {

  PayClickListener(BuyVideoZFBorWXActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public void onClick(View view)
  {
    // Only the exact price string "0.0" counts as free, and it skips method selection entirely.
    if ("0.0".equals(BuyStaticCourse2Pay.coursePrice))
    {
      activity.pushEvent(EventCodes.BUY_FREE_COURSE, new Object[] { BuyStaticCourse2Pay.courseId });
      return;
    }
    if(!activity.alipayRadio.isChecked() && !activity.wxRadio.isChecked() && !activity.pribetraRadio.isChecked())
    {
      Toast.makeText(activity, "请选择一种支付方式", 0).show();
    }
    else if (activity.alipayRadio.isChecked())
    {
      activity.payWithAlipay();
      return;
    }
    else if (activity.wxRadio.isChecked())
    {
      // The server order is requested first. Then the WeChat request object and sign log are
      // reset, the app id is registered and PrepayOrderTask runs in the background.
      activity.pushEvent(EventCodes.WECHAT_PAY_ORDER, new Object[] { BuyStaticCourse2Pay.courseId, activity.outTradeKey });

      activity.payRequest = new com.tencent.mm.sdk.modelpay.PayReq();
      activity.signLog = new StringBuffer();
      activity.wxApi.registerApp(Constants.APP_ID);
      String s = MD5.getMessageDigest(activity.signLog.toString().getBytes()).toUpperCase();

      new PrepayOrderTask(activity).execute(new Void[0]);
      return;
    }
    else if (activity.pribetraRadio.isChecked())
    {
      // When Pribetra is not installed, the helper's pay service is started with pribetraHandler
      // instead of creating an order.
      if(activity.isPribetraInstalled())
      {
        // The price goes through Double and loses its last two characters, so "12" becomes "12.0"
        // and then "12".
        String s1 = String.valueOf(Double.valueOf(BuyStaticCourse2Pay.coursePrice));
        String s2 = s1.substring(0, -2 + s1.length());
        String courseName = BuyStaticCourse2Pay.courseName;
        // The order title is "(" + id + ")", then at most nine characters of the name, then "...".
        // Id 7 with "Algebra Basics Part Two" gives "(7)Algebra B...".
        activity.pushEvent(EventCodes.PRIBETRA_ORDER, new Object[] { s2, "(" + BuyStaticCourse2Pay.courseId + ")" + courseName.substring(0, Math.min(9, courseName.length())) + "...", BuyStaticCourse2Pay.remark, BuyStaticCourse2Pay.courseId });
        return;
      }
      else
      {
        activity.pribetraHelper = new com.pribetra.pay.PayServiceHelper(activity);
        activity.pribetraHelper.startPayService(activity.pribetraHandler);
        return;
      }
    }
    else
    {
      BuyVideoPayFailActivity.start(activity);
    }
  }

  final BuyVideoZFBorWXActivity activity;
}
