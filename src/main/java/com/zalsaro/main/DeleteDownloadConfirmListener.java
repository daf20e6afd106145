/*
 * Confirms a chapter redownload. Any existing zip is deleted first, then the download and question
 * requests are queued, and the state is set to zero done and downloading.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

class DeleteDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ChapterActivity activity;

	DeleteDownloadConfirmListener(ChapterActivity chapteractivity) {
		activity = chapteractivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		if (activity.zipFile.exists()) {
			activity.zipFile.delete();
		}
		activity.startOfflineDownload();
		activity.queueQuestionRequests();
		activity.doneCount = 0;
		activity.downloading = true;
		activity.refreshDownloadState();
	}
}
