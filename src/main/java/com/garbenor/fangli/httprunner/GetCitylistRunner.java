/*
 * Looks up the cities of a province and returns the city list, followed by the province id, on the
 * event. The province id comes from the IdNameBean passed first and is posted as "provinceid".
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCitylistRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		String province_id= ((IdNameBean)event.getParamAtIndex(0)).getId();
		
		HashMap<String,String> valuesHashMap=new HashMap<String,String>();
		valuesHashMap.put("provinceid", province_id);
		
		JSONObject jsonObject = doPost("http://app.server.example/vyanke/public/citylist",valuesHashMap);
		
		List<IdNameBean>cityList=new ArrayList<IdNameBean>();
		// Without "city_items" the list stays empty. The IdNameBean built here is given cityList
		// and is then discarded, so only the list is returned.
		if (jsonObject.has("city_items")) {
			new IdNameBean(jsonObject.getJSONObject("city_items"), cityList);
		}
	
		event.addReturnParam(cityList);
		event.addReturnParam(province_id);
		event.setSuccess(true);
	}

}
