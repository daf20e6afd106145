/*
 * Loads the course filter options as three lists of models built from id and name: projects,
 * course types and teachers. An optional project id is the first event argument. On an ok response
 * the three lists are added in that fixed order, so readers take them by position.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.fangli.modle.WebCourseProject;
import com.garbenor.fangli.modle.WebCourseTeacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourseClassificationRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // param
        String proId = event.getArg(0) == null ? null : String.valueOf(event.getArg(0));

        HashMap<String, String> params = new HashMap<String, String>();
        if (proId != null && !proId.equals("")) {
            params.put("proid", proId);
        }

        // request api
        String api = "http://app.lessons.example/api/v2/course";
        JSONObject jobj = doPost(api, params);
        List<WebCourseProject> projectList = new ArrayList<WebCourseProject>();
        List<WebCourseGrade> gradeList = new ArrayList<WebCourseGrade>();
        List<WebCourseTeacher> teacherList = new ArrayList<WebCourseTeacher>();
        boolean ok = jobj.getBoolean("ok");
        if (ok) {
            event.setSuccess(true);
            JSONArray jArrayProj = jobj.getJSONArray("project");
            for (int i = 0; i < jArrayProj.length(); i++) {
                JSONObject json_data = jArrayProj.getJSONObject(i);
                WebCourseProject proj = new WebCourseProject();
                proj.setId(json_data.getInt("id"));
                proj.setName(json_data.getString("name"));
                projectList.add(proj);
            }

            // Course types reuse WebCourseGrade, with the name stored through setType2Str rather
            // than setName.
            JSONArray jArrayType = jobj.getJSONArray("course_type");
            for (int i = 0; i < jArrayType.length(); i++) {
                JSONObject json_data = jArrayType.getJSONObject(i);
                WebCourseGrade grade = new WebCourseGrade();
                grade.setId(json_data.getInt("id"));
                grade.setType2Str(json_data.getString("name"));
                gradeList.add(grade);
            }

            JSONArray jArrayTeacher = jobj.getJSONArray("teacher");
            for (int i = 0; i < jArrayTeacher.length(); i++) {
                JSONObject json_data = jArrayTeacher.getJSONObject(i);
                WebCourseTeacher teacher = new WebCourseTeacher();
                teacher.setId(json_data.getInt("id"));
                teacher.setName(json_data.getString("name"));
                teacherList.add(teacher);
            }
            // Order matters: project list first, grade list second, teacher list third. When ok is
            // false nothing is added and success stays unset.
            event.addValue(projectList);
            event.addValue(gradeList);
            event.addValue(teacherList);
        }

    }

}
