/*
 * Turns the pay service's result Bundle into a JSON string and posts it as message 1048579 to the
 * helper's resultHandler, which pay2 sets to the caller's handler. Text fields are copied only
 * when present and non-empty, and status is written as bill_status. If resultHandler is still
 * null, the exception is caught and only logged.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

class PayCallbackImpl extends RemoteServiceCallbackStub {
	final PayServiceHelper helper;

	PayCallbackImpl(PayServiceHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onPayResult(Bundle data) {
		try {
			Message messageF = new Message();
			messageF.what = 1048579;

			JSONObject jsonObj = new JSONObject();
			if (data.containsKey("token_id")) {
				String is = data.getString("token_id");
				if (!TextUtils.isEmpty(is)) {
					jsonObj.put("token_id", is);
				}
			}
			if (data.containsKey("pay_amt")) {
				String is = data.getString("pay_amt");
				if (!TextUtils.isEmpty(is)) {
					jsonObj.put("pay_amt", is);
				}
			}
			 
			if (data.containsKey("total_amt")) {
				String is = data.getString("total_amt");
				if (!TextUtils.isEmpty(is)) {
					jsonObj.put("total_amt", is);
				}
			}
			if (data.containsKey("third_status")) {
				String is = data.getString("third_status");
				if (!TextUtils.isEmpty(is)) {
					jsonObj.put("third_status", is);
				}
			}
			// -2 marks a missing status, so pay_type is read only when the reported status is 0 or
			// 1. For example, token_id "abc", status 1 and pay_type 3 give
			// {"token_id":"abc","bill_status":1,"pay_type":3}.
			int billStatus = -2; 
			if (data.containsKey("status")) {
				billStatus = data.getInt("status");
				jsonObj.put("bill_status", billStatus);
			}
			if (billStatus == 1 || billStatus == 0) {
				// Bundle.getInt gives 0 when pay_type is absent.
				int payType = data.getInt("pay_type");
				jsonObj.put("pay_type", payType);
			}
			messageF.obj = jsonObj.toString();
			this.helper.resultHandler.sendMessage(messageF);
		} catch (Exception e) {
			Log.v("PribetraServiceHelper", e.getMessage());
		}

	}
}
