/*
 * Receives the outcome of one video download for the player screen.
 */
package com.zalsaro.main;

import android.widget.Toast;

import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.downloadhelper.isLoadDataVideoListener;

class VideoDownloadListener implements isLoadDataVideoListener {
	final WebCourse2Video video;
	final String courseTitle;
	final VideoPlayActivity activity;

	VideoDownloadListener(VideoPlayActivity videoplayactivity, WebCourse2Video webcourse2video, String title) {
		activity = videoplayactivity;
		video = webcourse2video;
		courseTitle = title;
	}

	/**
	 * On success, clears the running task list and records the video in the finished cache table
	 * with its update time, user and course title. It then clears the player's current course.
	 */
	public void loadComplete() {
		Toast.makeText(activity, "缓存完成", Toast.LENGTH_SHORT).show();
		activity.downloadingTasks.clear();
		activity.cacheDb.insertTableUpdateTime(new String[] {
			video.getParentCourseId(), video.getWebId(), video.getMtime(), activity.userName, video.getName(), courseTitle, video.getImage()
		});
		VideoPlayActivity.currentCourse = null;
	}

	/**
	 * If the download did not finish, records the video and the current course's video path in the
	 * not-completed table. It then drops the first entry of gradeHaveVideo.
	 */
	public void loadComplete(boolean complete) {
		Toast.makeText(activity, "缓存未完成,可在未完成列表中继续缓存", Toast.LENGTH_SHORT).show();
		activity.downloadingTasks.clear();
		activity.notCompletedDb.insertTable(new String[] {
			video.getParentCourseId(), video.getWebId(), activity.userName, video.getName(), courseTitle, VideoPlayActivity.currentCourse.getVideoPath(), video.getImage()
		});
		Courseware2VideoAdapter.gradeHaveVideo.remove(0);
	}
}
