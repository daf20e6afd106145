/*
 * Fetches the courses related to a point id from the newer admin service and returns them as a
 * list of NewTCourseInfoModel. simpleMapToJsonStr wraps the point id in a JSON string, which
 * doNewGet sends as the jsondata parameter. On success the data array in the reply becomes that
 * list, which is the event's single value.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.newModel.NewTCourseInfoModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeRelatedCourseRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws UnsupportedEncodingException, JSONException {
        String url = "http://new.eduhost.example/admin/appAction!webService_relatedCourse.action";
        JSONObject json;
        String pointId = (String) event.getArg(0);

        List<NewTCourseInfoModel> mList = new ArrayList<NewTCourseInfoModel>();
        Map<String, String> jsondata = new HashMap<String, String>();
        jsondata.put("pointId", pointId);
        HashMap<String, String> argsMap = new HashMap<String, String>();
        String jsondatajson = simpleMapToJsonStr(jsondata);
        argsMap.put("jsondata", jsondatajson);
        json = doNewGet(url, argsMap);
        boolean sucess = json.getBoolean("ok");
        if (sucess) {
            event.setSuccess(true);
            // data must be an array here, and each element must be a JSON object.
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                NewTCourseInfoModel mBean = new NewTCourseInfoModel();
                JSONObject object = (JSONObject) array.get(i);

                mBean.setHours(object.getString("hours"));
                mBean.setId(object.getString("id"));
                mBean.setImage(object.getString("image"));
                // The teacher name is taken from the nickname field.
                mBean.setTeacherName(object.getString("nickname"));
                mBean.setName(object.getString("name"));
                // Price is parsed as a double, while every other field, including hours and oldId,
                // is kept as a string.
                mBean.setPrice(object.getDouble("price"));
                mBean.setOldId(object.getString("oldId"));

                mList.add(mBean);
            }
            event.addValue(mList);
        }
    }

    /**
     * Turns a non-empty map into a JSON object string, so pointId=12 gives {"pointId":"12"}; a
     * null or empty map gives the literal text null.
     */
    public String simpleMapToJsonStr(Map maps) {
        if (maps != null && !maps.isEmpty()) {
            String jsonStr = "{";
            Iterator it = maps.keySet().iterator();
            while (it.hasNext()) {
                // Backslashes are doubled before quotes are escaped so that the quote escapes are
                // not themselves doubled.
                Object o = it.next();
                // escape backslashes and quotes so keys and values stay inside their JSON strings
                jsonStr += "\"" + String.valueOf(o).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                jsonStr += ":";
                jsonStr += "\"" + String.valueOf((String) maps.get(o)).replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
            }
            // The loop leaves a comma after the last value, which is removed here before the
            // closing brace is added.
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            jsonStr += "}";
            return jsonStr;
        } else {
            return "null";
        }
    }
}
