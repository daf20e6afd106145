/*
 * Opens the detail screen for the tapped video after setting the grade id as its parent course id.
 * A video with a chat room opens the group-chat detail instead.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.modle.WebCourse2Video;

/**
 * Opens the detail of a tapped video of the grade: with its chat room when it has one.
 */
class GradeAltItemClickListener implements AdapterView.OnItemClickListener {

	final VideoCoursewareGrade2VideoActivity activity;

	GradeAltItemClickListener(VideoCoursewareGrade2VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WebCourse2Video video = (WebCourse2Video) activity.videoList.get(position);
		// The static gradeId becomes a string, e.g. 12 becomes "12".
		video.setParentCourseId(VideoCoursewareGrade2VideoActivity.gradeId + "");
		// A null chat room and an empty one both count as none.
		if (video.getChatRoom() == null || "".equals(video.getChatRoom())) {
			VideoCoursewareDetailActivity.launchWithCourse(activity, "@" + video.getId(), video);
		} else {
			VideoFLGroupChatCoursewareDetailActivity.start(activity, "@" + video.getId(), video);
		}
	}
}
