/*
 * Timer task that sends message 1, carrying the activity's current recommendations, to
 * refreshHandler, so the list is rebuilt on the handler's looper thread instead of the timer
 * thread.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class RecommendRefreshTask extends TimerTask {
	final VideoFLGroupChatCoursewareDetailActivity activity;

	RecommendRefreshTask(
			VideoFLGroupChatCoursewareDetailActivity videoflgroupchatcoursewaredetailactivity) {
		activity = videoflgroupchatcoursewaredetailactivity;
	}

	public void run() {
		Message message = new Message();
		message.what = 1;
		message.obj = activity.recommendations;
		activity.refreshHandler.sendMessage(message);
	}
}
