/*
 * Fetches the help text with no form values and returns the reply's "content" string, or an empty
 * string when that field is absent.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

import org.json.JSONObject;

/**
 * @description：获取帮助内容接口
 */
public class GetHelpInfo extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String content = "";
		JSONObject jo = doPost("http://app.server.example/vyanke/user/helpinfo", null);
		if (jo.has("content")) {
			content = jo.getString("content");
		}
		event.addReturnParam(content);
		event.setSuccess(true);
	}

}
