/*
 * Requests advert settings from the FullScreen endpoint with an empty POST. When ok is true, it
 * fills a StartAdvert from the top-level img, link, ad_status and second fields and adds it as the
 * only value.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.StartAdvert;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAdvertRunner extends BaseHttpRunner{
	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		String url="http://app.learning.example/app/v2/ad/FullScreen";
		StartAdvert startAdvert = new StartAdvert();

		JSONObject jsObject = this.doPost(url,params);
		if(jsObject.getBoolean("ok")){
			eventMessage.setSuccess(true);
			startAdvert.setImg(jsObject.getString("img"));
			startAdvert.setLink(jsObject.getString("link"));
			// ad_status and second are read with getInt, which throws JSONException when either is
			// not numeric.
			startAdvert.setAdStatus(jsObject.getInt("ad_status"));
			startAdvert.setSecond(jsObject.getInt("second"));
			eventMessage.addValue(startAdvert);
		}
	}
}
