/*
 * Fetches the province list with no request fields and returns a list of IdNameBean, which stays
 * empty when the reply lacks province_items.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProvincelistRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		JSONObject jsonObject = doPost("http://app.host.example/vyanke/public/provincelist", null);
		List<IdNameBean> provinceList = new ArrayList<IdNameBean>();
		if(jsonObject.has("province_items")){
			JSONObject jsonTemp = jsonObject.getJSONObject("province_items");
			// The new bean is not kept. provinceList is handed to its constructor, which is the
			// only place the list can gain entries here.
			new IdNameBean(jsonTemp, provinceList);
		}
		event.addReturnParam(provinceList);
		event.setSuccess(true);
	}
}
