/*
 * Requests popup advert settings with an empty POST. When ok is true, it copies status, movement,
 * img and link from the top level of the response into an AdvertManager, which is added as the
 * only value.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.AdvertManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TabStudyAdPopupAdRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		AdvertManager advertManager = new AdvertManager();
		String url = "http://app.learning.example/app/v2/ad/popup_ad";
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsObject = this.doPost(url,params);
		// When ok is false the event gets no value, so callers must check success before reading
		// value 0.
		if(jsObject.getBoolean("ok")){
			eventMessage.setSuccess(true);
			advertManager.setStatus(jsObject.getString("status"));
			advertManager.setMovement(jsObject.getString("movement"));
			advertManager.setImg(jsObject.getString("img"));
			advertManager.setLink(jsObject.getString("link"));
            eventMessage.addValue(advertManager);
		}
	}

}
