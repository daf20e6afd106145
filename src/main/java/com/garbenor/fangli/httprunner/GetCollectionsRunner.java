/*
 * Pages through the collections endpoint by posting k, type, offset and size. Each element of the
 * reply's "list" becomes a CollectionItem, and the paging data built from the whole reply is
 * returned before the item list. Unlike the other runners here, it extends BaseHttpRunner and
 * works on an EventMessage through getArg and addValue.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CollectionItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：语句、收集的语句、朋友圈收藏的接口
 */
public class GetCollectionsRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		String k = (String)event.getArg(0);
		String type = (String)event.getArg(1);
		// Offset and size must be non-null Integers, because toString() on a null throws before
		// any request is made.
		Integer offset = (Integer)event.getArg(2);
		Integer size = (Integer)event.getArg(3);
		valuesHashMap.put("k", k);
		valuesHashMap.put("type", type);
		valuesHashMap.put("offset", offset.toString());
		valuesHashMap.put("size", size.toString());
		JSONObject jo = doPost("http://app.server.example/vyanke/user/collect", valuesHashMap);
		// A missing "list" makes getJSONArray throw, so setSuccess is never reached.
		JSONArray jsonArray = jo.getJSONArray("list");
		List<CollectionItem> collectionItems = new ArrayList<CollectionItem>();
		int length = jsonArray.length();
		for (int i = 0;i<length;i++) {
			collectionItems.add(new CollectionItem(jsonArray.getJSONObject(i)));
		}
		event.addValue(new HttpPageParam(jo));
		event.addValue(collectionItems);
		event.setSuccess(true);
	}

}
