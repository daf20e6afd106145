/*
 * Fetches the question-and-answer subject list. Each group (gid, gname) comes with its textbooks
 * (tid, tname) from the nested tbook array. The result is a list of Xunshiwendao2projectmodel,
 * each holding its own book list.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2bookmodel2;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2projectmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问师问道
 */
public class BookQuestionRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // param
        HashMap<String, String> params = new HashMap<String, String>();
        // api
        String api = "http://app.lessons.example/api/v2/bookquestion";
        JSONObject jobj = doPost(api, params);
        // On a response that is not ok, neither success nor a value is set, so listeners must
        // check success before reading a value.
        if (jobj.getBoolean("ok")) {
            event.setSuccess(true);
            JSONArray array = jobj.getJSONArray("data");
            List<Xunshiwendao2projectmodel> list = new ArrayList<Xunshiwendao2projectmodel>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                Xunshiwendao2projectmodel model = new Xunshiwendao2projectmodel();
                model.setGid(obj.getString("gid"));
                model.setGname(obj.getString("gname"));
                JSONArray bookarray = obj.getJSONArray("tbook");
                // A fresh book list per group keeps groups from sharing entries; an empty tbook
                // gives an empty list.
                List<Xunshiwendao2bookmodel2> blist = new ArrayList<Xunshiwendao2bookmodel2>();
                for (int j = 0; bookarray != null && j < bookarray.length(); j++) {
                    Xunshiwendao2bookmodel2 bmodel = new Xunshiwendao2bookmodel2();
                    JSONObject bookobj = (JSONObject) bookarray.get(j);
                    bmodel.setTid(bookobj.getString("tid"));
                    bmodel.setTname(bookobj.getString("tname"));
                    blist.add(bmodel);
                }
                model.setBookmodel(blist);
                list.add(model);
            }
            event.addValue(list);
        }
    }

}
