/*
 * Fetches the course video list with a post that has no parameters and returns every items entry
 * as a VideoCourseware in one list.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.VideoCourseware;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 课程视频列表
 * */
public class CourseVideoRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage message) throws JSONException {

		String url = "http://app.service.example/api/v2/Courseware/CourseVideo";
		JSONObject jo = doPost(url, null);
		List<VideoCourseware> list = new ArrayList<VideoCourseware>();
		// Without an items field the message still succeeds, with an empty list.
		if (jo.has("items")) {
			JSONArray jsonArray = jo.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo2 = (JSONObject) jsonArray.opt(i);
				list.add(new VideoCourseware(jo2));
			}
		}
		message.addValue(list);
		message.setSuccess(true);
	}
}
