/*
 * Loads one page of moment messages using a read-new flag, an offset and a size. It then adds
 * hasMore, the next offset and the CircleMessage list to the event, in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CircleMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentsMsgListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		int id = 0;
		String readNew = "";
		String offset = "";
		String size = "";
		readNew = (String)event.getArg(id++);
		// The offset may be any non-null object because toString is used, while readNew and size
		// must be Strings. A null offset throws NullPointerException.
		offset = event.getArg(id++).toString();
		size = (String)event.getArg(id++);
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("readnew", readNew);
		param.put("offset", offset);
		param.put("size", size);
		
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/moments/msglist", param);
		boolean hasMore = false;
		if(json.has("hasmore")){
			hasMore = json.getBoolean("hasmore");
		}
		// A missing "hasmore" or "offset" defaults to false or 0, and a missing "list" leaves the
		// list empty.
		int _offset = 0;
		if(json.has("offset")){
			_offset = json.getInt("offset");
		}
		List<CircleMessage> list = new ArrayList<CircleMessage>();
		if(json.has("list")){
			JSONArray jsonArray = json.getJSONArray("list");
			int arrayLength = jsonArray.length();
			for(int i=0; i<arrayLength; i++){
				list.add(new CircleMessage((JSONObject)jsonArray.opt(i)));
			}
		}
		event.addValue(hasMore);
		event.addValue(_offset);
		event.addValue(list);
		event.setSuccess(true);
	}

}
