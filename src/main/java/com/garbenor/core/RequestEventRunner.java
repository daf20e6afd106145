/*
 * Downloads the event's first argument, a URL, to its second, a file path, and records as success
 * whether HttpUtil reported one; it sets no error.
 */
package com.garbenor.core;

import com.garbenor.util.HttpUtil;

public class RequestEventRunner implements EventRunListener {

    protected boolean sendRequest(String url,String path){
    	return HttpUtil.downloadFileWithTemp(url, path, true, null, null, null);
	}

	@Override
	public void onEventRun(EventMessage event) {
		String url = (String) event.getArg(0);
		String path = (String) event.getArg(1);
		boolean downloaded = sendRequest(url,path);
		event.setSuccess(downloaded);
	}

}
