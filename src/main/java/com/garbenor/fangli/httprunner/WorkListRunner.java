/*
 * Requests one page of listening work of a given type, sent as k, with offset and size as strings,
 * and adds a ListenWorkItem list followed by an HttpPageParam from the same response.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.fangli.activity.ListenWorkItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class WorkListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String type = (String)eventMessage.getArg(0);
		String offset = (String)eventMessage.getArg(1);
		String size = (String)eventMessage.getArg(2);
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The type argument travels under key k, the same key ProblemListRunner uses for its
		// keyword.
		params.put("k", type);
		params.put("offset", offset);
		params.put("size", size);
		
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/listen/work", params);
		
		// A missing items array throws JSONException, leaving the message without values or
		// success.
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		int count = jsonArray.length();
		List<ListenWorkItem> items = new ArrayList<ListenWorkItem>();
		for(int i = 0; i < count; ++i){
			items.add(new ListenWorkItem(jsonArray.getJSONObject(i)));
		}
		eventMessage.addValue(items);
		eventMessage.addValue(new HttpPageParam(jsonObject));
		eventMessage.setSuccess(true);
	}

}
