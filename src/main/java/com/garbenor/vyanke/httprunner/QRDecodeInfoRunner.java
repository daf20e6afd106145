/*
 * Sends a params string and an id to the decode endpoint of the newer admin service and returns
 * the point id, questionExamo text and type they map to. simpleMapToJsonStr serializes the
 * arguments into the jsondata parameter of a doNewGet request. On success the event receives three
 * strings in order: data.id, data.questionExamo, then data.type.
 */
package com.garbenor.vyanke.httprunner;

import android.util.Log;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QRDecodeInfoRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage event) throws UnsupportedEncodingException, JSONException {
        String url = "http://new.eduhost.example/admin/appAction!webService_decodeInfo.action";
        String params = (String) event.getArg(0);
        String id = (String) event.getArg(1);
        JSONObject json;
        Map<String, String> jsondata = new HashMap<String, String>();
        jsondata.put("params", params);
        jsondata.put("id", id);
        Log.e("test", "jinsdfs d ");
        HashMap<String, String> argsMap = new HashMap<String, String>();
        String jsondatajson = simpleMapToJsonStr(jsondata);
        argsMap.put("jsondata", jsondatajson);
        json = doNewGet(url, argsMap);
        boolean sucess = json.getBoolean("ok");
        if (sucess) {
            event.setSuccess(true);
            JSONObject object = json.getJSONObject("data");
            // The three results are added as separate positional values rather than as one model,
            // so their order here is their only label.
            String pointId = object.getString("id");
            String lessonImage = object.getString("questionExamo");
            String type = object.getString("type");
            event.addValue(pointId);
            event.addValue(lessonImage);
            event.addValue(type);
        }
    }

    /**
     * Hand-built JSON serializer; a null or empty map returns the text null instead of an object.
     */
    public String simpleMapToJsonStr(Map maps) {
        if (maps != null && !maps.isEmpty()) {
            String jsonStr = "{";
            Iterator it = maps.keySet().iterator();
            while (it.hasNext()) {
                // Each key and value is quoted, and backslashes are escaped before quotes so that
                // a"b comes out as a\"b with exactly one backslash.
                Object o = it.next();
                // escape backslashes and quotes so keys and values stay inside their JSON strings
                jsonStr += "\"" + String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                jsonStr += ":";
                // A null value yields the quoted text "null", and pair order follows the HashMap's
                // unspecified iteration.
                jsonStr += "\"" + String.valueOf((String) maps.get(o)).replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
            }
            // Removes the comma that trails the last pair.
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            jsonStr += "}";
            return jsonStr;
        } else {
            return "null";
        }
    }
}
