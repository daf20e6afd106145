/*
 * Loads the contents of one course by id and returns them in one of two shapes, chosen by the
 * course's is_package flag. When is_package is "1", the videoList entries are parsed as
 * WebCourseGrade sub-courses. Any other value, including a missing one, parses them as
 * WebCourse2Video items that carry the chat room and project id. On success the event receives, in
 * order, the is_package string, the chosen list, and a WebCourseGrade holding the course's own id,
 * name and icon.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>
 * 课程清单页面数据接口
 */
public class CourseCourseListenPackageRunner extends BaseHttpRunner {

    @SuppressWarnings("unchecked")
    @Override
    public void onEventRun(EventMessage event) throws JSONException {
        List<WebCourseGrade> gradeList = new ArrayList<WebCourseGrade>();
        List<WebCourse2Video> videoList = new ArrayList<WebCourse2Video>();
        WebCourseGrade webCourseGrade2 = new WebCourseGrade();
        String id = String.valueOf(event.getArg(0));
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        String url = "http://app.eduhost.example/api/v2/course/CourseListenPackage";
        JSONObject json = doPost(url, maps);
        boolean sucess = json.getBoolean("ok");
        String isPackage = "";
        String projectId = "";

        if (sucess) {
            event.setSuccess(true);

            JSONObject gradeInfo = json.getJSONObject("gradeInfo");
            // chat_room is required even when the package branch never uses it, so a missing key
            // throws JSONException.
            String chatRoom = json.getString("chat_room");

            // Both fields are optional and default to the empty string, so a null or absent
            // is_package selects the video branch.
            if(!gradeInfo.isNull("is_package")) isPackage = gradeInfo.getString("is_package");
            if(!gradeInfo.isNull("project_id")) projectId = gradeInfo.getString("project_id");


            webCourseGrade2.setId(gradeInfo.getInt("id"));
            webCourseGrade2.setName(gradeInfo.getString("name"));
            webCourseGrade2.setIcon(gradeInfo.getString("icon"));

            // This is added first, ahead of the list whose element type it decides.
            event.addValue(isPackage);

            // A null or absent videoList yields an empty list of whichever type is chosen below.
            if(!json.isNull("videoList")){
                JSONArray array = json.getJSONArray("videoList");
                for(int i = 0; i < array.length(); i++){
                    JSONObject object = (JSONObject) array.get(i);
                    if ("1".equals(isPackage)){
                        WebCourseGrade bean = new WebCourseGrade();
                        bean.setId(object.getInt("id"));
                        bean.setName(object.getString("name"));
                        bean.setIcon(object.getString("icon"));
                        bean.setSort(object.getInt("sort"));
                        bean.setMtime(object.getString("mtime"));
                        gradeList.add(bean);
                    }else{
                        WebCourse2Video bean = new WebCourse2Video();
                        bean.setId(object.getInt("id"));
                        bean.setName(object.getString("name"));
                        bean.setImage(object.getString("image"));
                        bean.setMtime(object.getString("mtime"));
                        bean.setChatRoom(chatRoom);
                        // The video path is set only when video270_url is present and not null.
                        if(!object.isNull("video270_url")){
                            bean.setVideoPath(object.getString("video270_url"));
                        }
                        bean.setProjectId(projectId);
                        videoList.add(bean);
                    }
                }
            }
            // Only one of the two lists is added; the other stays empty and is discarded.
            if ("1".equals(isPackage)){
                event.addValue(gradeList);
            }else{
                event.addValue(videoList);
            }
            event.addValue(webCourseGrade2);
        }
    }
}
