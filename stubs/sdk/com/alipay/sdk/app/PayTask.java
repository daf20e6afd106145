// Stand-in for the Alipay SDK's PayTask. Billing: there is no Alipay client or account here, so
// every payment fails (resultStatus 4000) and no account exists.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={Alipay is not available};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
