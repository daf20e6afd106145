/*
 * On any message, stops the loading animation, hides the loading image and sets a new package
 * adapter over courseList. It must therefore run on the UI thread after that list is filled.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.Courseware2PackageAdapter;

/**
 * Shows the courses of a package once they are loaded.
 */
class GradeRefreshHandler extends Handler {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeRefreshHandler(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingAnimation.stop();
		activity.findViewById(R.id.loading_image).setVisibility(android.view.View.GONE);
		activity.packageAdapter = new Courseware2PackageAdapter(activity, activity.courseList);
		activity.listView.setAdapter(activity.packageAdapter);
	}
}
