/*
 * Posts a course id and an order number, taken from the first two event arguments, to the
 * order-creation endpoint.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourseCreateOrderRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // params
        String cid = String.valueOf(event.getArg(0));
        String order = String.valueOf(event.getArg(1));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("order_on", order);
        String api = "http://app.lessons.example/api/v2/course/CreateOrder";
        // If the response lacks an ok key, the getBoolean call below throws JSONException out of
        // this method.
        JSONObject jobj = doPost(api, params);
        // the result is read but not reported to the event
        jobj.getBoolean("ok");

    }

}
