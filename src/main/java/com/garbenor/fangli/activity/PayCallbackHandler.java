/*
 * Handles payment callbacks for BuyVideoZFBorWXActivity. One code carries a JSON result that is
 * logged before the screen closes, another starts the Pribetra payment with the stored result, and
 * any other code sets a static debug flag.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallbackHandler extends Handler  {

  PayCallbackHandler(BuyVideoZFBorWXActivity activity2)
  {
    this.activity = activity2;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1048579:
      try
      {
        String payAmt = "0";
        String totalAmt = "";
        // When total_amt or pay_amt is missing, the log line shows "" or "0" instead.
        // third_status, when present, is shown as a toast.
        JSONObject jsonobject = new JSONObject(message.obj.toString());
        if(jsonobject.has("total_amt"))
          totalAmt = jsonobject.getString("total_amt");
        if(jsonobject.has("pay_amt"))
          payAmt = jsonobject.getString("pay_amt");
        if(jsonobject.has("third_status"))
          Toast.makeText(activity, jsonobject.getString("third_status"), 0).show();
        // getInt throws when bill_status is missing or not numeric. The catch then skips the log
        // line, and the activity still finishes.
        jsonobject.getInt("bill_status");
        Log.v("Demo payAmt", (new StringBuilder("totalAmt=")).append(totalAmt).append("\npayAmt=").append(payAmt).toString());
      }
      catch(JSONException jsonexception)
      {
        jsonexception.printStackTrace();
      }
      activity.finish();
      break;
    case 1048581:
      activity.startPribetra(activity.pribetraResult);
      break;
    default:
      BuyVideoZFBorWXActivity.debugFlag = true;
      break;
    }
  }

  final BuyVideoZFBorWXActivity activity;
}
