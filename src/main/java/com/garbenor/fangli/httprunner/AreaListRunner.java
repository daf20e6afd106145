/*
 * Looks up the areas of a city. The city is the IdNameBean passed as the first argument, and its
 * id is the value sent. The event then gets the area list followed by that same city id.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String id = ((IdNameBean)event.getArg(0)).getId();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("cityid", id);
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/public/arealist", param);
		List<IdNameBean> areaList = new ArrayList<IdNameBean>();
		// When the response has no "area_items" key, the list stays empty and the event is still
		// marked successful.
		if(json.has("area_items")){
			JSONObject areaJSON = json.getJSONObject("area_items");
			// the constructor fills areaList
			new IdNameBean(areaJSON, areaList);
		}
		event.addValue(areaList);
		event.addValue(id);
		event.setSuccess(true);
	}
	
}
