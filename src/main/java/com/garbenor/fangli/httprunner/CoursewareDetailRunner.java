/*
 * Fetches one courseware's details by the id in the first argument and wraps the whole reply
 * object in a VideoCoursewareDetail.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.VideoCoursewareDetail;

import java.util.HashMap;

import org.json.JSONObject;

/**接口：课件详情
 * */
public class CoursewareDetailRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage message) {
		String courseware_id = (String) message.getArg(0);
		String url = "http://app.service.example/api/v2/courseware/det";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseware_id", courseware_id);
		// No checked exception is declared here, yet failures in doPost still reach the caller
		// through sneakyThrow.
		JSONObject jo = doPost(url, params);
		message.addValue(new VideoCoursewareDetail(jo));
		message.setSuccess(true);
	}
}
