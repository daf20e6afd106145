/*
 * Asks the server to create an order for the course id in the first event argument. The event is
 * marked successful only when the response is ok; no value is added.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourseCreateOrderLingRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // params
        String cid = String.valueOf(event.getArg(0));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        String api = "http://app.lessons.example/api/v2/course/CreateOrderLing";
        JSONObject jobj = doPost(api, params);
        if (jobj.getBoolean("ok")) {
            event.setSuccess(true);
        }
    }

}
