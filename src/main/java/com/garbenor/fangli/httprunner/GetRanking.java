/*
 * Fetches a page of ranking entries for a level and returns the RankItem list first and an
 * HttpPageParam last. On the first page only, when offset is exactly the string "0", four header
 * values sit between them: title, pic, the isdo flag and the sort string.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.activity.RankItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRanking extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		String level_id = (String)event.getParamAtIndex(0);
		String offset = (String)event.getParamAtIndex(1);
		String size = (String)event.getParamAtIndex(2);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("level_id", level_id);
		valuesHashMap.put("offset", offset);
		valuesHashMap.put("size", size);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/listen/ranking", valuesHashMap);
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		List<RankItem> ranks = new ArrayList<RankItem>();
		int length = jsonArray.length();
		for (int start=0;start<length;start++){
			ranks.add(new RankItem(jsonArray.getJSONObject(start)));
		}
		event.addReturnParam(ranks);
		// Callers must count return params by offset, because a first page yields six values and
		// later pages yield two.
		if("0".equals(offset)){
			event.addReturnParam(jsonObject.get("title"));
			event.addReturnParam(jsonObject.get("pic"));
			event.addReturnParam(jsonObject.getBoolean("isdo"));
			event.addReturnParam(jsonObject.getString("sort"));
		}
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}
}
