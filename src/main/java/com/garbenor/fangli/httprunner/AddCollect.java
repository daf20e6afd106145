/*
 * Sends one collected item to the server and returns the id it was given. The item's collection
 * type picks the request type code and which fields go with it; the response's collect_id is added
 * as the return value.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.AddCollection;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCollect extends HttpRunner{

	@Override
	public void onEventRun(Event event) throws Exception {
		AddCollection item = (AddCollection) event.getParamAtIndex(0);
		HashMap<String, String> valuesMap = new HashMap<String, String>();
		// Location and text chat share type 1 and send the item's content as data.
		if (item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_Location
				|| item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_TextChat) {
			valuesMap.put("type", "1");
			valuesMap.put("data", item.getContent());
			valuesMap.put("uid", item.getUid());
		} else if (item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_Picture) {
			valuesMap.put("type", "2");
			valuesMap.put("data", item.getUrl());
			valuesMap.put("thumb_pic", item.getThumb_pic());
			valuesMap.put("uid", item.getUid());
		} else if (item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_Audio) {
			valuesMap.put("type", "3");
			valuesMap.put("data", item.getUrl());
			valuesMap.put("radiotime", item.getSecond());
			valuesMap.put("uid", item.getUid());
		} else if (item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_Vedio) {
			valuesMap.put("type", "4");
			valuesMap.put("data", item.getUrl());
			valuesMap.put("videopic", item.getVediopic());
			valuesMap.put("uid", item.getUid());
		}else if(item.getCollectionType() == com.garbenor.fangli.modle.AddCollection.Type_Push){
			valuesMap.put("type", "5");
			valuesMap.put("data", item.getContent());
		}
		// A type matching no branch still posts, with an empty value map.
		JSONObject json = doPost("http://app.example/api/user/addcollect", valuesMap);
		// getString throws if collect_id is absent, so success is then not set.
		String err = json.getString("collect_id");
		event.addReturnParam(err);
		event.setSuccess(true);
	}
}
