/*
 * Sends course filter choices and a keyword, then parses five arrays from the response into typed
 * lists of filter options and matching courses. The event receives exactly five values in a fixed
 * order: projects, genres, course types, teachers, then courses. These values have no keys, so
 * position is the only way to tell them apart. Every array is required, so the parsing order also
 * decides which values exist when one array is absent.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.VideoCourseType;
import com.garbenor.vyanke.model.VideoGenre;
import com.garbenor.vyanke.model.VideoInfo;
import com.garbenor.vyanke.model.VideoProject;
import com.garbenor.vyanke.model.VideoTeacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>
 * 我的课程筛选和搜索
 */
public class MyCourseFilterRunner extends BaseHttpRunner {

    @SuppressWarnings("unchecked")
    @Override
    public void onEventRun(EventMessage event) throws JSONException {
        // All five arguments are cast to String, so a non-string argument fails with
        // ClassCastException; a null argument goes into the map as a null value.
        String pid = (String) event.getArg(0);
        String tid = (String) event.getArg(1);
        String sid = (String) event.getArg(2);
        String type = (String) event.getArg(3);
        String keyword = (String) event.getArg(4);

        HashMap<String,String> maps = new HashMap<String, String>();
        maps.put("pid",pid);
        maps.put("tid",tid);
        maps.put("sid",sid);
        maps.put("type",type);
        maps.put("keyword",keyword);

        List<VideoProject> projectList = new ArrayList<VideoProject>();
        List<VideoGenre> genreList = new ArrayList<VideoGenre>();
        List<VideoCourseType> typeList = new ArrayList<VideoCourseType>();
        List<VideoTeacher> teacherList = new ArrayList<VideoTeacher>();
        List<VideoInfo> infoList = new ArrayList<VideoInfo>();

        String url= "http://app.eduhost.example/api/v2/Courseware/MyCourseSearch";
        JSONObject json = doPost(url, maps);
        boolean sucess = json.getBoolean("ok");
        if (sucess){
            // Success is set before any parsing, so a JSONException from a missing array leaves
            // success true with only the lists before it added.
            event.setSuccess(true);

            JSONArray projectArray = json.getJSONArray("project");
            for(int i = 0; i < projectArray.length(); i++){
                VideoProject bean = new VideoProject();
                // Each array element is cast to JSONObject, so a non-object entry fails with
                // ClassCastException.
                JSONObject object = (JSONObject) projectArray.get(i);
                bean.setId(object.getInt("id"));
                bean.setName(object.getString("name"));
                projectList.add(bean);
            }
            event.addValue(projectList);

            JSONArray genreArray = json.getJSONArray("genre");
            for(int i = 0; i < genreArray.length(); i++){
                VideoGenre bean = new VideoGenre();
                JSONObject object = (JSONObject) genreArray.get(i);
                bean.setId(object.getInt("id"));
                bean.setName(object.getString("name"));
                genreList.add(bean);
            }
            event.addValue(genreList);

            JSONArray typeArray = json.getJSONArray("course_type");
            for(int i = 0; i < typeArray.length(); i++){
                VideoCourseType bean = new VideoCourseType();
                JSONObject object = (JSONObject) typeArray.get(i);
                bean.setId(object.getInt("id"));
                bean.setName(object.getString("name"));
                typeList.add(bean);
            }
            event.addValue(typeList);

            JSONArray teacherArray = json.getJSONArray("teacher");
            for(int i = 0; i < teacherArray.length(); i++){
                VideoTeacher bean = new VideoTeacher();
                JSONObject object = (JSONObject) teacherArray.get(i);
                bean.setId(object.getInt("id"));
                bean.setName(object.getString("name"));
                // Teachers also record an integer project_id, as the course entries below do.
                bean.setProjectId(object.getInt("project_id"));
                teacherList.add(bean);
            }
            event.addValue(teacherList);

            JSONArray listArray = json.getJSONArray("list");
            for(int i = 0; i < listArray.length(); i++){
                VideoInfo bean = new VideoInfo();
                JSONObject object = (JSONObject) listArray.get(i);
                // Course ids are kept as strings, while project_id and is_package are read as
                // integers.
                bean.setId(object.getString("id"));
                bean.setName(object.getString("name"));
                bean.setThumbpic(object.getString("thumbpic"));
                bean.setIsPackage(object.getInt("is_package"));
                bean.setProjectId(object.getInt("project_id"));
                infoList.add(bean);
            }
            event.addValue(infoList);
        }
    }
}
