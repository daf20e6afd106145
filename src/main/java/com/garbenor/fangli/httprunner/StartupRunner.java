/*
 * Fetches startup image data as raw text and parses it with the inherited gson into an
 * Http_BeginOrQipaoImg. A null or empty response sets failure and adds nothing.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

public class StartupRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event){
		String url = "http://app.classhub.example/classhub/v2/startup";
		String json = doPostToStr(url, null);
		Http_BeginOrQipaoImg imgFiled = null;
		if(json != null && !"".equals(json)){
			imgFiled = gson.fromJson(json, Http_BeginOrQipaoImg.class);
		}else{
			event.setSuccess(false);
			return;
		}
		
		event.addValue(imgFiled);
		event.setSuccess(true);
	}
}
