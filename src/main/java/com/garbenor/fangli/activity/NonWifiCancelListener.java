/*
 * Dialog button handler for VideoFLGroupChatCoursewareDetailActivity that, on any button, only
 * shows a short toast with a fixed message on that activity.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class NonWifiCancelListener implements DialogInterface.OnClickListener {
	final VideoFLGroupChatCoursewareDetailActivity activity;

	NonWifiCancelListener(
			VideoFLGroupChatCoursewareDetailActivity videoflgroupchatcoursewaredetailactivity) {
		activity = videoflgroupchatcoursewaredetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Toast.makeText(activity, "不是wifi网络环境取消流量操作", Toast.LENGTH_SHORT).show();
	}
}
