/*
 * Fetches one page of notices for a type id, turning each entry of the reply's items array into a
 * Notify and returning that list followed by an HttpPageParam built from the whole reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.fangli.modle.Notify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotifyList extends HttpRunner {
	@Override
	public void onEventRun(Event event) throws Exception {
		// All three parameters must be Strings, since they are cast and sent unchanged as type_id,
		// offset and size.
		String type_id = (String)event.getParamAtIndex(0);
		String offset = (String)event.getParamAtIndex(1);
		String size = (String)event.getParamAtIndex(2);
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("type_id", type_id);
		values.put("offset", offset);
		values.put("size", size);
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/notice/list", values);
		
		JSONArray jsonArray = jsonObject.getJSONArray("items");
		List<Notify> notify= new ArrayList<Notify>();
		int leng = jsonArray.length();
		for(int start=0;start<leng;start++){
			notify.add(new Notify(jsonArray.getJSONObject(start)));
		}
		// Callers read return params by position: the Notify list comes first, then the page info.
		event.addReturnParam(notify);
		event.addReturnParam(new HttpPageParam(jsonObject));
		event.setSuccess(true);
	}
}
