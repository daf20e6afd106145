/*
 * Sends a delete request for a voice id and role, then marks the event successful without reading
 * the response. Success here means only that the call returned without throwing. Both arguments
 * must be Strings for the casts.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

public class SoundVideoDeleteRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) {
        String id =  (String)eventMessage.getArg(0);
        String role =  (String)eventMessage.getArg(1);
        String url = "http://app.learning.example/app/v2/voice/delete";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id",id);
        params.put("role",role);
        this.doGet(url,params);
        eventMessage.setSuccess(true);
    }
}
