/*
 * Requests a page of courses with ordering and filter options and returns them as WebCourseGrade
 * models. The six event arguments are, in order, orderType, orderWhere, page, pid, typeId and tid.
 * Filters are sent only when they hold a real value. The course list is added to the event only
 * when the server reports ok and a positive count.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourse2GetCourseRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // params
        final String orderType = String.valueOf(event.getArg(0));
        final String orderWhere = String.valueOf(event.getArg(1));
        // String.valueOf turns a null argument into the text "null", which is why typeId and tid
        // are also compared with "null".
        final String page = String.valueOf(event.getArg(2));
        final String pid = String.valueOf(event.getArg(3));
        final String typeId = String.valueOf(event.getArg(4));
        final String tid = String.valueOf(event.getArg(5));
        List<WebCourseGrade> courseList = new ArrayList<WebCourseGrade>();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderType", orderType);
        params.put("orderWhere", orderWhere);
        if (page != null && !"".equals(page)) {
            params.put("p", page);
        }
        // A pid of "0" means no project filter, so the parameter is left out.
        if (pid != null && !"0".equals(pid)) {
            params.put("pid", pid);
        }
        if (typeId != null && !"0".equals(typeId) && !"null".equals(typeId)) {
            params.put("typeid", typeId);
        }
        if (tid != null && !"".equals(tid) && !"null".equals(tid)) {
            params.put("tid", tid);
        }
        // request api
        String api = "http://app.lessons.example/api/v2/course/GetCourse";
        JSONObject jobj = doPost(api, params);
        boolean ok = jobj.getBoolean("ok");
        // nums is read before ok is checked, so a response without it throws JSONException even
        // when the request failed.
        int nums = jobj.getInt("nums");
        if (ok) {
            event.setSuccess(true);
            // With ok but nums 0, success is true yet no value is added.
            if (nums > 0) {
                JSONArray jArray = jobj.getJSONArray("list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    WebCourseGrade course = new WebCourseGrade();
                    course.setName(json_data.getString("name"));
                    course.setId(json_data.getInt("id"));
                    course.setHours(json_data.getInt("hours"));
                    JSONArray teachers = json_data.getJSONArray("teachers");
                    StringBuffer teacherName = new StringBuffer();
                    // Each name is followed by " , ", and the last two characters are cut off. For
                    // example, ["A","B"] becomes "A , B ", and no teachers gives "".
                    for (int j = 0; j < teachers.length(); j++) {
                        teacherName.append(teachers.get(j) + " , ");
                    }
                    course.setTeachers(teacherName.length() > 0 ? teacherName.substring(0,
                            teacherName.length() - 2).toString() : "");
                    course.setPrice_prefer(json_data.getDouble("price_prefer"));
                    course.setIcon(json_data.getString("icon"));
                    courseList.add(course);
                }
                event.addValue(courseList);
            }
        }

    }

}
