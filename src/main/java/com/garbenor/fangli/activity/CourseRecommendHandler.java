/*
 * Receives message 1, as sent by RecommendRefreshTask, and rebuilds the recommendation list: it
 * stores the list on the activity, wraps it in a new CourseRecommendAdapter and sets that on
 * recommendList.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.CourseRecommendAdapter;

import java.util.List;

class CourseRecommendHandler extends Handler {
	final VideoFLGroupChatCoursewareDetailActivity activity;

	CourseRecommendHandler(
			VideoFLGroupChatCoursewareDetailActivity videoflgroupchatcoursewaredetailactivity) {
		activity = videoflgroupchatcoursewaredetailactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.recommendations = (List) message.obj;
			activity.recommendAdapter = new CourseRecommendAdapter(activity,
					activity.recommendations);
			activity.recommendList.setAdapter(activity.recommendAdapter);
			activity.recommendAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Other message codes are ignored here, and the base handler still sees every message.
		super.handleMessage(message);
	}
}
