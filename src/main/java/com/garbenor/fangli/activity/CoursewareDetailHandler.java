/*
 * Handler bound to the creating thread's looper. A message whose what is 1 pushes eventId104 with
 * VideoCoursewareActivity's static tag and search keyword, plus 0 and activity.pageSize.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.fangli.EventCodes;

class CoursewareDetailHandler extends Handler {

	CoursewareDetailHandler(SingleCoursewareDetailActivity singlecoursewaredetailactivity) {
		super();
		activity = singlecoursewaredetailactivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Messages with any other what value are ignored.
		case 1:
			activity.pushRunningEvent(EventCodes.eventId104,
					VideoCoursewareActivity.defaultTag, Integer.valueOf(0),
					Integer.valueOf(activity.pageSize),
					VideoCoursewareActivity.searchKeyword);
		}
	}

	final SingleCoursewareDetailActivity activity;
}
