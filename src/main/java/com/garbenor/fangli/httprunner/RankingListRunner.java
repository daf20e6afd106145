/*
 * Loads a page of the ranking for one level: the level id, offset and size are posted as strings,
 * each list entry becomes a RankItem, and the paging data is wrapped in HttpPageParam.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.activity.RankItem;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 排名
 */

public class RankingListRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String url="http://app.service.example/api/v2/listen/ranking";
		String level_id = (String) message.getArg(0);
		String offset = (String) message.getArg(1);
		String size = (String) message.getArg(2);
		
		HashMap<String, String> Params = new HashMap<String, String>();
		Params.put("level_id", level_id);
		Params.put("offset", offset);
		Params.put("size", size);
		
		JSONObject jo = doPost(url, Params);
		// list is required; if it is absent, getJSONArray throws JSONException.
		JSONArray tJsonArray = jo.getJSONArray("list");
		List<RankItem> tItems = new ArrayList<RankItem>();
		int length = tJsonArray.length();
		for (int i = 0; i < length; i++) {
			tItems.add(new RankItem(tJsonArray.getJSONObject(i)));
		}
		message.addValue(tItems);
		
		// Only the first page (offset "0") adds title, pic, isdo and sort after the items. The
		// HttpPageParam therefore follows the items directly on later pages, but comes after these
		// four values on the first.
		if("0".equals(offset)){
			message.addValue(jo.get("title"));
			message.addValue(jo.get("pic"));
			message.addValue(jo.getBoolean("isdo"));
			message.addValue(jo.getString("sort"));
		}
		HttpPageParam hpp = new HttpPageParam(jo);
		message.addValue(hpp);
		message.setSuccess(true);
	}

}
