/*
 * Fetches the startup reply as raw text, posting no form values. A non-empty reply is parsed with
 * gson into an Http_BeginOrQipaoImg, and a null or empty reply marks the event failed.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;

public class GetBeginImg extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String httpRequest = doPostToStr("http://app.server.example/vyanke/startup",null);
		if (httpRequest!=null && !"".equals(httpRequest)) {
			Http_BeginOrQipaoImg begin = gson.fromJson(httpRequest, Http_BeginOrQipaoImg.class);
			event.addReturnParam(begin);
			event.setSuccess(true);
		}else {
			event.setSuccess(false);
		}
	}

}
