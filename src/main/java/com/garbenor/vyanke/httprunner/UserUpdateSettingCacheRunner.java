/*
 * Posts an empty parameter map to the settings-cache endpoint and reports the result through the
 * event message it is handed.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateSettingCacheRunner extends BaseHttpRunner{
    @Override
    public void onEventRun(EventMessage param) throws JSONException {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = doPost("http://app.learning.example/api/v2/user/UpdateSettingCache", params);
        // On a false "ok" the event is left as it came in; on true, a missing "is_voice" key makes
        // getString throw JSONException.
        if(jsonObject.getBoolean("ok")){
            param.setSuccess(true);
            param.addValue(jsonObject.getString("is_voice"));
        }
    }
}
