/*
 * Requests one page of notices for a type id, with offset and size passed as strings, and adds a
 * MediaItem list followed by an HttpPageParam read from the same response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.fangli.modle.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class NoticeListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String typeId = (String)eventMessage.getArg(0);
		String offset = (String)eventMessage.getArg(1);
		String size = (String)eventMessage.getArg(2);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type_id", typeId);
		params.put("offset", offset);
		params.put("size", size);
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/notice/list", params);
		// The items key is required: if it is missing, JSONException propagates and nothing is
		// added to the message.
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		
		List<MediaItem> items = new ArrayList<MediaItem>();
		for(int i = 0;i<jsonArray.length();++i){
			items.add(new MediaItem(jsonArray.getJSONObject(i)));
		}
		eventMessage.addValue(items);
		eventMessage.addValue(new HttpPageParam(jsonObject));
		eventMessage.setSuccess(true);
	}

}
