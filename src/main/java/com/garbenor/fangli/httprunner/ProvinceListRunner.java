/*
 * Fetches the province list and returns it as a list of IdNameBean.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.IdNameBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择省份列表
 */

public class ProvinceListRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		String url = "http://app.service.example/api/v2/public/provincelist";
		JSONObject jo = doPost(url, null);
		List<IdNameBean> tItems = new ArrayList<IdNameBean>();
		if (jo.has("province_items")) {
			// The new IdNameBean itself is not kept; only tItems, passed to its constructor
			// together with the province_items object, is returned.
			new IdNameBean(jo.getJSONObject("province_items"),tItems);
			
		}
		message.addValue(tItems);
		message.setSuccess(true);
	}
}
