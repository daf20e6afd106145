/*
 * Posts the user's feedback text along with the second argument, which is sent under the key
 * "contact". The response is ignored, and success is set once doPost returns.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import com.garbenor.core.EventMessage;

public class FeedbackRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage event) {
		String content = (String) event.getArg(0);
		String phone = (String) event.getArg(1);

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content", content);
		param.put("contact", phone);
		doPost("http://app.classhub.example/classhub/v2/user/feedback", param);
		event.setSuccess(true);
	}

}
