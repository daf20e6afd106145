/*
 * Starts course playback from the mobile-data warning's continue button, handing the player the
 * detail screen's video path under the key "path".
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalsaro.main.VideoPlayActivity;

/**
 * Continue of the mobile-data warning: the course's video plays over mobile data.
 */
class ContinueClickListener implements DialogInterface.OnClickListener {

	final VideoCoursewareDetailActivity activity;

	ContinueClickListener(VideoCoursewareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle b = new Bundle();
		b.putString("path", activity.detail.getVideo());
		// pendingCourse is a static field of the detail screen that is read at click time, so it
		// has to be set before this dialog is shown.
		VideoPlayActivity.startCourse(activity, b, VideoCoursewareDetailActivity.pendingCourse);
	}
}
