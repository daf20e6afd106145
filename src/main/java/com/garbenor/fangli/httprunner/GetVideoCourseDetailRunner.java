/*
 * Fetches one courseware record by id and returns it wrapped in a VideoCoursewareDetail built
 * straight from the reply.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.Event;
import com.garbenor.fangli.modle.VideoCoursewareDetail;

import java.util.HashMap;

public class GetVideoCourseDetailRunner extends HttpRunner{
	@Override
	public void onEventRun(Event event) throws Exception {
		// The id must be a String, unlike the paging runners, which take any object through
		// toString.
		String courseware_id = (String)event.getParamAtIndex(0);
		HashMap<String, String> valuesHashMap = new HashMap<String, String>();
		valuesHashMap.put("courseware_id", courseware_id);
		VideoCoursewareDetail coursewareDetail = new VideoCoursewareDetail(doPost("http://app.host.example/vyanke/courseware/det", valuesHashMap));
		event.addReturnParam(coursewareDetail);
		event.setSuccess(true);
	}
}
