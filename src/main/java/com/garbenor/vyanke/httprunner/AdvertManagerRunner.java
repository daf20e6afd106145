/*
 * Fetches ad slots from the ad endpoint and hands them back on the event as a list of
 * AdvertManager models.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.AdvertManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位管理
 */
public class AdvertManagerRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // params
        List<AdvertManager> list = new ArrayList<AdvertManager>();
        HashMap<String, String> params = new HashMap<String, String>();
        // request api
        String api = "http://app.lessons.example/api/v2/ad";
        JSONObject jobj = doPost(api, params);
        // Success is set only when the response says ok; otherwise the list stays empty.
        if (jobj.getBoolean("ok")) {
            event.setSuccess(true);
            JSONArray array = jobj.getJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                AdvertManager model = new AdvertManager();
                model.setImg(array.getJSONObject(i).getString("img"));
                model.setLink(array.getJSONObject(i).getString("link"));
                model.setMovement(array.getJSONObject(i).getString("movement"));
                model.setPlaceId(array.getJSONObject(i).getString("place_id"));
                list.add(model);
            }
        }
        // The list is added in both outcomes, so whenever the method returns normally a listener
        // finds one value, empty on failure.
        event.addValue(list);
    }

}
