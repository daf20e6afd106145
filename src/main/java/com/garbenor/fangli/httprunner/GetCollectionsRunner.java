package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.CollectionItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：语句、收集的语句、朋友圈收藏的接口
 */
public class GetCollectionsRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		String k = (String)event.getParamAtIndex(0);
		String type = (String)event.getParamAtIndex(1);
		Integer offset = (Integer)event.getParamAtIndex(2);
		Integer size = (Integer)event.getParamAtIndex(3);
		valuesHashMap.put("k", k);
		valuesHashMap.put("type", type);
		valuesHashMap.put("offset", offset.toString());
		valuesHashMap.put("size", size.toString());
		JSONObject jo = doPost("http://app.server.example/vyanke/user/collect", valuesHashMap);
		JSONArray jsonArray = jo.getJSONArray("list");
		List<CollectionItem> collectionItems = new ArrayList<CollectionItem>();
		int length = jsonArray.length();
		for (int i = 0;i<length;i++) {
			collectionItems.add(new CollectionItem(jsonArray.getJSONObject(i)));
		}
		event.addReturnParam(new HttpPageParam(jo));
		event.addReturnParam(collectionItems);
		event.setSuccess(true);
	}

}
