/*
 * Dialog button handler that opens FLVideoGroupChatActivity with the video of the activity's
 * detail and the static courseVideo field; detail must be non-null by the time a button is
 * pressed.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class OpenGroupChatListener implements DialogInterface.OnClickListener {
	final VideoFLGroupChatCoursewareDetailActivity activity;

	OpenGroupChatListener(
			VideoFLGroupChatCoursewareDetailActivity videoflgroupchatcoursewaredetailactivity) {
		activity = videoflgroupchatcoursewaredetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		FLVideoGroupChatActivity.launch(activity, activity.detail.getVideo(),
				VideoFLGroupChatCoursewareDetailActivity.courseVideo);
	}
}
