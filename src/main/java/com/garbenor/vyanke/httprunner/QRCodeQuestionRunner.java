/*
 * Looks up a question by id and type on the newer admin service and returns its text and pictures
 * in a NewTquestionModel. simpleMapToJsonStr packs the two arguments into one JSON string, which
 * doNewGet sends as the single jsondata parameter of a GET request. The response data holds four
 * text fields, and each is paired with an array of picture strings that is copied into the model's
 * matching array.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.newModel.NewTquestionModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeQuestionRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage event) throws UnsupportedEncodingException, JSONException {
        String url = "http://new.eduhost.example/admin/appAction!webService_codeQuestion.action";
        String id = (String) event.getArg(0);
        String type = (String) event.getArg(1);
        JSONObject json;
        Map<String, String> jsondata = new HashMap<String, String>();
        jsondata.put("id", id);
        jsondata.put("type", type);
        HashMap<String, String> argsMap = new HashMap<String, String>();
        // Both values travel as one JSON text under jsondata rather than as separate parameters.
        String jsondatajson = simpleMapToJsonStr(jsondata);
        argsMap.put("jsondata", jsondatajson);
        json = doNewGet(url, argsMap);
        NewTquestionModel rModle = new NewTquestionModel();
        boolean sucess = json.getBoolean("ok");
        if (sucess) {
            event.setSuccess(true);
            JSONObject object = json.getJSONObject("data");
            rModle.setQuestion(object.getString("question"));
            JSONArray array = object.getJSONArray("questionpic");
            // Pictures are copied by index into the model's existing array, and each element is
            // cast to String, so a non-string entry throws ClassCastException.
            for (int i = 0; i < array.length(); i++) {
                rModle.questionPicArray[i] = (String) array.get(i);
            }

            rModle.setAnswer(object.getString("answer"));
            array = object.getJSONArray("answerpic");
            for (int i = 0; i < array.length(); i++) {
                rModle.answerPicArray[i] = (String) array.get(i);
            }

            rModle.setAnalyse(object.getString("analyse"));
            array = object.getJSONArray("analysepic");
            for (int i = 0; i < array.length(); i++) {
                rModle.analysePicArray[i] = (String) array.get(i);
            }

            rModle.setNotes(object.getString("notes"));
            array = object.getJSONArray("notespic");
            for (int i = 0; i < array.length(); i++) {
                rModle.notesPicArray[i] = (String) array.get(i);
            }

            // The model is added only on success; on failure the event gets no value.
            event.addValue(rModle);
        }
    }

    /**
     * Builds a flat JSON object string by hand from a map of string values; a null or empty map
     * yields the bare text null rather than braces.
     */
    public String simpleMapToJsonStr(Map maps) {
        if (maps != null && !maps.isEmpty()) {
            String jsonStr = "{";
            Iterator it = maps.keySet().iterator();
            while (it.hasNext()) {
                // Backslashes are doubled before quotes are escaped. The reverse order would
                // double the backslash just added in front of each quote, so a"b would become
                // a\\"b instead of a\"b.
                Object o = it.next();
                // escape backslashes and quotes so keys and values stay inside their JSON strings
                jsonStr += "\"" + String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                jsonStr += ":";
                // A null value is written as the quoted text "null", and every pair ends with a
                // comma. Keys come out in HashMap iteration order, which is unspecified.
                jsonStr += "\"" + String.valueOf((String) maps.get(o)).replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
            }
            // Drops the comma after the last pair. The map is non-empty here, so the last
            // character is a comma, and id=5, type=2 gives {"id":"5","type":"2"} in some key
            // order.
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            jsonStr += "}";
            return jsonStr;
        } else {
            return "null";
        }
    }
}
