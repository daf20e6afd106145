/*
 * Handles taps in the course list of VideoCoursewarePackage2VideoActivity: it tags the tapped
 * WebCourse2Video with the static packageId as its parent course id, then opens one of two detail
 * screens for it.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.util.Logger;
import com.garbenor.fangli.modle.WebCourse2Video;

class VideoCoursewareItemClickListener implements AdapterView.OnItemClickListener {
	final VideoCoursewarePackage2VideoActivity activity;

	VideoCoursewareItemClickListener(
			VideoCoursewarePackage2VideoActivity videocoursewarepackage2videoactivity) {
		activity = videocoursewarepackage2videoactivity;
	}

	/**
	 * packageId is turned into a String through StringBuilder, so 12 becomes "12", and the list
	 * element is changed before either screen starts.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		((WebCourse2Video) activity.courseList.get(i))
				.setParentCourseId((new StringBuilder())
						.append(VideoCoursewarePackage2VideoActivity.packageId).toString());
		// A chat room that is neither null nor empty opens the group-chat detail, and otherwise
		// the plain detail; both get the course id prefixed with "@", so id 7 gives "@7".
		if (!(((WebCourse2Video) activity.courseList.get(i)).getChatRoom() == null || ""
				.equals(((WebCourse2Video) activity.courseList.get(i))
						.getChatRoom()))) {
			VideoFLGroupChatCoursewareDetailActivity
					.start(activity,
							(new StringBuilder())
									.append("@")
									.append(((WebCourse2Video) activity.courseList
											.get(i)).getId().toString())
									.toString(),
							(WebCourse2Video) activity.courseList.get(i));
			return;
		} else {
			Logger.d("test", "VideoCoursewareGrade2VideoActivity====>>>> 启用 222");
			VideoCoursewareDetailActivity.launchWithCourse(activity,
					(new StringBuilder())
							.append("@")
							.append(((WebCourse2Video) activity.courseList
									.get(i)).getId().toString()).toString(),
					(WebCourse2Video) activity.courseList.get(i));
			return;
		}
	}
}
