/*
 * On any message, ends the loading indicator and points courseList at the same list object as
 * videoList. It then sets a new video adapter over that list, keyed by the static packageId as a
 * string, and stores the adapter for later redraws.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;

/**
 * Shows the course's videos, with their cache buttons, once they are loaded.
 */
class PackageVideoHandler extends Handler {

	final VideoCoursewarePackage2VideoActivity activity;

	PackageVideoHandler(VideoCoursewarePackage2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingAnimation.stop();
		activity.findViewById(R.id.loading_image).setVisibility(android.view.View.GONE);
		activity.courseList = activity.videoList;
		activity.videoAdapter = new Courseware2VideoAdapter(activity, activity.courseList,
				VideoCoursewarePackage2VideoActivity.packageId + "");
		activity.listView.setAdapter(activity.videoAdapter);
	}
}
