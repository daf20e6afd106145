/*
 * Loads one page of a user's moments home by sending the user id, offset and size. It then adds
 * four values in order: hasMore, the server's next offset, a CircleUser built from the whole
 * response, and the list of CircleMood entries. Readers must take the values in that order.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentsHomeRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		int id = 0;
		int offset = 0;
		int size = 0;
		// The counter id walks through args 0, 1 and 2. The offset and size arguments must be
		// boxed Integers, because the (int) cast unboxes them and a null throws
		// NullPointerException.
		String userId = (String) event.getArg(id++);
		offset = (int)event.getArg(id++);
		size = (int)event.getArg(id++);
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put("offset", String.valueOf(offset));
		param.put("size", String.valueOf(size));
		
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/moments/home", param);
		boolean hasMore = false;
		if(json.has("hasmore")){
			hasMore = json.getBoolean("hasmore");
		}
		// When keys are missing, hasMore defaults to false and the offset to 0, and a missing
		// "items" key leaves the list empty.
		int _offset = 0;
		if(json.has("offset")){
			_offset = json.getInt("offset");
		}
		CircleUser user = new CircleUser(json);
		
		List<CircleMood> list = new ArrayList<CircleMood>();
		if(json.has("items")){
			JSONArray jsonArray = json.getJSONArray("items");
			int arrayLength = jsonArray.length();
			for(int i=0; i<arrayLength; i++){
				// opt(i) returns the raw element, so any entry that is not a JSON object fails the
				// cast with ClassCastException.
				list.add(new CircleMood((JSONObject)jsonArray.opt(i)));
			}
		}
		
		event.addValue(hasMore);
		event.addValue(_offset);
		event.addValue(user);
		event.addValue(list);
		event.setSuccess(true);
	}

}
