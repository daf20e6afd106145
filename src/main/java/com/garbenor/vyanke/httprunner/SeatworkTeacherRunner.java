/*
 * Posts a pid to the seatwork teacher endpoint and wraps each element of the response's list array
 * in a LabelInfo. The list and success are set only when the list key is present. Otherwise the
 * event is left with no value and success unset.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.LabelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业标签
 */
public class SeatworkTeacherRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String pid = String.valueOf(eventMessage.getArg(0));
        HashMap<String, String> hp = new HashMap();
        hp.put("pid",pid);
        String url = "http://app.learning.example/app/v2/seatwork/teacher";

        JSONObject json = this.doPost(url, hp);

        List<LabelInfo> list = new ArrayList();
        if(json.has("list")){

            JSONArray tagArray = json.getJSONArray("list");
            for(int i=0;i<tagArray.length();i++){
                // i stays below the array length, so opt returns the element. The element must be
                // a JSONObject for the cast to succeed.
                LabelInfo labelInfo=new LabelInfo((JSONObject)tagArray.opt(i));
                list.add(labelInfo);
            }
            eventMessage.addValue(list);
            eventMessage.setSuccess(true);
        }

    }

}
