/*
 * Posts a voice_url and audiotime for an existing id, with role fixed to 3. Success is set when
 * the response's ok flag is true. No value is added to the event.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundUpdateVideoRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String voice_url=(String)eventMessage.getArg(0);
        String audiotime=(String)eventMessage.getArg(1);
        String id = String.valueOf(eventMessage.getArg(2));
        HashMap<String, String> params = new HashMap<String, String>();
        String url = "http://app.learning.example/app/v2/voice/Updatevoice";
        // role is not taken from the event arguments; every update sends 3.
        params.put("role", "3");
        params.put("id",id);
        params.put("voice_url",voice_url);
        params.put("audiotime",audiotime);
        JSONObject obj=this.doPost(url,params);
        if(obj.getBoolean("ok")){
            eventMessage.setSuccess(true);
        }
    }
}
