/*
 * Looks up the areas of a city and returns the area list, followed by the city id, on the event.
 * The city id is read from the IdNameBean passed as the first event parameter and posted as
 * "cityid".
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetArealistRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String city_id= ((IdNameBean)event.getParamAtIndex(0)).getId();
		
		HashMap<String,String> valuesHashMap=new HashMap<String,String>();
		valuesHashMap.put("cityid", city_id);
		
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/public/arealist",valuesHashMap);
		
		List<IdNameBean>arealistItems=new ArrayList<IdNameBean>();
		// A reply without "area_items" gives an empty list. The IdNameBean built here is handed
		// arealistItems and is then discarded, so only the list is returned.
		if (jsonObject.has("area_items")) {
			new IdNameBean(jsonObject.getJSONObject("area_items"), arealistItems);
		}
	
		event.addReturnParam(arealistItems);
		event.addReturnParam(city_id);
		event.setSuccess(true);
	}

}
