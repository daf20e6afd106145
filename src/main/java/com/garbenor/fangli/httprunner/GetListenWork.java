/*
 * Fetches a page of listening work for key k by posting k, offset and size as strings. It returns
 * one ListenWorkItem per element of "items", followed by an HttpPageParam made from the whole
 * reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.ListenWorkItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetListenWork extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String k = (String)event.getParamAtIndex(0);
		String offset = (String)event.getParamAtIndex(1);
		String size = (String)event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("k", k);
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/listen/work", valuesHashMap);
		// "items" is required, because getJSONArray throws when it is absent and the event is then
		// never marked successful.
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		int length = jsonArray.length();
		List<ListenWorkItem> works =new ArrayList<ListenWorkItem>();
		for (int i = 0;i<length;i++) {
			works.add(new ListenWorkItem(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(works);
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}

}
