/*
 * Fetches the info string for one voice id. The string is added to the event before ok is checked,
 * so the value is present even when success stays false.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:点击音频方法转到网页
 */
public class SoundVideo2WebViewRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String id = String.valueOf(eventMessage.getArg(0));
        String url = "http://app.learning.example/app/v2/voice/VoiceInfo";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        JSONObject obj=this.doGet(url,params);
        // A missing info key throws JSONException before ok is examined.
        String info=obj.getString("info");
        eventMessage.addValue(info);
        boolean ok=obj.getBoolean("ok");
        if(ok){
            eventMessage.setSuccess(true);
        }
    }
}
