/*
 * Fetches the schools for the province in the first argument and gathers every school_items entry
 * into one SchoolModle.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.modle.SchoolModle;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校列表
 */
public class SchoolListRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage message) throws StringIdException, JSONException {
		String province = (String) message.getArg(0);
		String url = "http://app.service.example/api/v2/start/getschool";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("province", province);
		// This post does not check ok, so a reply with ok false and no school_items still succeeds
		// with an empty SchoolModle; only an empty or unparseable reply throws.
		JSONObject jo = doPost_needErrorMsg(url, params);
		
		SchoolModle modle = new SchoolModle();
		if (jo.has("school_items")) {
			JSONArray jsonArray = jo.getJSONArray("school_items");
			for(int i=0;i<jsonArray.length();i++){
				modle.addItem((JSONObject) jsonArray.opt(i));
			}
		}
		message.addValue(modle);
		message.setSuccess(true);
	}

}
