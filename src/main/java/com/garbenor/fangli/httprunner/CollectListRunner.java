/*
 * Loads one page of the user's collection. The four args (k, type, offset and size) are posted,
 * and each object in the reply's list array becomes a CollectionEntry. The event gets the page
 * info first and the entries second.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CollectionEntry;
import com.garbenor.fangli.modle.HttpPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMsg) throws JSONException {
		
		HashMap<String, String> params = new HashMap<String, String>();
		String k = (String)eventMsg.getArg(0);
		String type = (String)eventMsg.getArg(1);
		// Offset and size must be non-null Integer args, and they are sent as decimal strings.
		Integer offset = (Integer)eventMsg.getArg(2);
		Integer size = (Integer)eventMsg.getArg(3);
		params.put("k", k);
		params.put("type", type);
		params.put("offset", offset.toString());
		params.put("size", size.toString());
		JSONObject jobj = doPost("http://server.example/api/v2/user/collect", params);
		
		// The list key is read without a has() check, so a reply that lacks it throws a
		// JSONException out of this method.
		JSONArray teachers = jobj.getJSONArray("list");
		List<CollectionEntry> tcs = new ArrayList<CollectionEntry>();
		int counts = teachers.length();
		for (int i = 0; i < counts; i++){
			JSONObject jo = teachers.getJSONObject(i);
			CollectionEntry c = new CollectionEntry(jo);
			tcs.add(c);
		}
		
		eventMsg.addValue(new HttpPageParam(jobj));
		eventMsg.addValue(tcs);
		eventMsg.setSuccess(true);
	}

}
