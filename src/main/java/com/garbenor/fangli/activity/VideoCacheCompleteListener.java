package com.garbenor.fangli.activity;

import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.downloadhelper.isLoadDataVideoListener;

/**
 * When the video that plays has been cached whole, records it in the cached videos of its course.
 */
class VideoCacheCompleteListener implements isLoadDataVideoListener {

	final FLVideoGroupChatActivity activity;
	final WebCourse2Video video;
	final String fileName;

	VideoCacheCompleteListener(FLVideoGroupChatActivity activity, WebCourse2Video video, String fileName) {
		this.activity = activity;
		this.video = video;
		this.fileName = fileName;
	}

	@Override
	public void loadComplete() {
		activity.downloadMap.clear();
		activity.cacheHelper.insertTableUpdateTime(new String[] { video.getParentCourseId(), video.getWebId(),
				video.getMtime(), activity.userName, video.getName(), fileName, video.getImage() });
	}

	@Override
	public void loadComplete(boolean waiting) {
		activity.downloadMap.clear();
	}
}
