/*
 * Fetches one notice by id and wraps the whole response in a MediaItem added to the event message;
 * unlike most runners here, it declares no JSONException.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;

import org.json.JSONObject;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.MediaItem;

public class NoticeDetailRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) {
		String id = (String)eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("notice_id", id);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/notice/det", params);
		MediaItem item = new MediaItem(jsonObject);
		eventMessage.addValue(item);
		eventMessage.setSuccess(true);
	}

}
