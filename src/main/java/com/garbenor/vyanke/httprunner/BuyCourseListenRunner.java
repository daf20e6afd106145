/*
 * Loads a course's detail data, returns it on the event and stores much of it in
 * BuyStaticCourse2Pay's static fields, which buyFragment2 reads later. On an ok response the
 * values are added in this order: icon, description, course name if present, video list if
 * present, price string, teacher list. Because the name and the video list are optional, later
 * values shift position when either is missing. The buy flag is stored whether or not the response
 * was ok.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.fangli.modle.WebCourseTeacher;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourseListenRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {

        // params
        String id = String.valueOf(event.getArg(0));

        HashMap<String, String> params = new HashMap<String, String>();
        List<WebCourse2Video> courseViewList = new ArrayList<WebCourse2Video>();
        List<WebCourseTeacher> courseTeachersList = new ArrayList<WebCourseTeacher>();
        params.put("id", id);

        String api = "http://app.lessons.example/api/v2/course/CourseListen";
        JSONObject jobjc = doPost(api, params);
        boolean ok = jobjc.getBoolean("ok");
        if (ok) {
            event.setSuccess(true);
            BuyStaticCourse2Pay.QQ = jobjc.getString("qq");
            BuyStaticCourse2Pay.ANDROID_KEY = jobjc.getString("android_key");
            BuyStaticCourse2Pay.QQINFO = jobjc.getString("qqinfo");
            JSONObject gradeinfo = jobjc.getJSONObject("gradeInfo");
            String icon = gradeinfo.getString("icon");
            // This course id becomes the group id in buyFragment2's tree.
            BuyStaticCourse2Pay.courseId = gradeinfo.getInt("id");
            BuyStaticCourse2Pay.courseHours = gradeinfo.getInt("hours") + "";
            event.addValue(icon);
            String desc = gradeinfo.getString("descinfo");
            BuyStaticCourse2Pay.remark = desc;
            event.addValue(desc);
            // isNull is true for a missing key or a JSON null. Either way the name is skipped and
            // the static courseName keeps its previous value.
            if (!gradeinfo.isNull("name")) {
                String courseName = gradeinfo.getString("name");
                BuyStaticCourse2Pay.courseName = courseName;
                event.addValue(courseName);
            }
            if (!jobjc.isNull("videoList")) {
                JSONArray course_video = jobjc.getJSONArray("videoList");
                for (int i = 0; i < course_video.length(); i++) {
                    WebCourse2Video courseView = new WebCourse2Video();
                    JSONObject obj = course_video.getJSONObject(i);
                    courseView.setName(obj.getString("name"));
                    courseView.setId(obj.getInt("id"));
                    courseView.setIsAudition(obj.getInt("is_audition"));
                    courseView.setImage(obj.getString("image"));
                    courseViewList.add(courseView);
                }
                event.addValue(courseViewList);
            }
            // Double.valueOf(...).toString() gives text such as "99.0" for a price of 99.
            BuyStaticCourse2Pay.coursePrice = Double.valueOf(gradeinfo.getDouble("price_prefer")).toString();
            event.addValue(BuyStaticCourse2Pay.coursePrice);

            JSONArray teacherinfo = jobjc.getJSONArray("gradeTeachers");
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < teacherinfo.length(); i++) {
                WebCourseTeacher teacher = new WebCourseTeacher();
                JSONObject teachers = teacherinfo.getJSONObject(i);
                String name = teachers.getString("name");
                str.append(name);
                str.append(",");
                teacher.setName(name);
                teacher.setHeadPhoto(teachers.getString("headphoto"));
                teacher.setDescInfo(teachers.getString("descinfo"));
                courseTeachersList.add(teacher);
            }
            // Each name is followed by a comma, so the last character is dropped. For example,
            // ["A","B"] becomes "A,B", and no teachers gives "".
            BuyStaticCourse2Pay.courseTeacher = str.length() == 0 ? "" : str.substring(0, str.length() - 1).toString();
            event.addValue(courseTeachersList);
        }
        // Read outside the ok branch, so a missing buy key throws JSONException even after a
        // failed request.
        String isbuy = jobjc.getString("buy");
        BuyStaticCourse2Pay.courseHasBuy = isbuy;
    }
}
