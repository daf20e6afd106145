/*
 * Posts with no arguments to fetch overdue courses and returns them as a list of VideoInfo
 * objects, each holding only an id and an is_package value. On success that list is the single
 * value added to the event; on failure nothing is added and success is not set.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>
 * 获取逾期课程
 */
public class CourseGetCourseOverDueRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {
        HashMap<String,String> maps = new HashMap<String, String>();
        List<VideoInfo> mList = new ArrayList<VideoInfo>();

        String url= "http://app.eduhost.example/api/v2/course/GetCourseOverDue";
        JSONObject json = doPost(url, maps);
        boolean sucess = json.getBoolean("ok");
        if(sucess){
            event.setSuccess(true);
            // A missing list key throws JSONException after success has already been set.
            JSONArray array = json.getJSONArray("list");
            for(int i = 0; array != null && array.length() > 0 && i < array.length(); i++){
                VideoInfo mBean = new VideoInfo();
                JSONObject object = array.getJSONObject(i);
                // The id is read as a string, while is_package is read as an integer.
                mBean.setId(object.getString("id"));
                mBean.setIsPackage(object.getInt("is_package"));
                mList.add(mBean);
            }
            event.addValue(mList);
        }
    }
}
