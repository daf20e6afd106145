/*
 * Looks up the cities of one province by posting the province id and turning the optional
 * city_items object into id and name beans.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage eventMsg) throws JSONException {
		IdNameBean pro = (IdNameBean) eventMsg.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("provinceid", pro.getId());
		
		JSONObject jobj = doPost("http://server.example/api/v2/public/citylist", params);
		
		
		ArrayList<IdNameBean> lista = new ArrayList<IdNameBean>();
		if(jobj.has("city_items")) {
			JSONObject jsona = jobj.getJSONObject("city_items");
			// the constructor fills the list
			new IdNameBean(jsona, lista);
		}
		// Values are added in order: the city list first and the province id second. Without
		// city_items the list is empty, but the event still succeeds.
		eventMsg.addValue(lista);
		eventMsg.addValue(pro.getId());
		eventMsg.setSuccess(true);
	}

}
