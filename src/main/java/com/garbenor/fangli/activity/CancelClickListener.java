package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Cancel of the mobile-data warning: the video is not played.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final VideoCoursewareDetailActivity activity;

	CancelClickListener(VideoCoursewareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(activity, "不是wifi网络环境取消流量操作", Toast.LENGTH_SHORT).show();
	}
}
