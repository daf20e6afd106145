/*
 * On confirm, starts the chapter download again without deleting the existing zip. It then queues
 * the question requests and marks the download as running from zero.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

class ResetDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ChapterActivity activity;

	ResetDownloadConfirmListener(ChapterActivity chapteractivity) {
		activity = chapteractivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.startOfflineDownload();
		activity.queueQuestionRequests();
		activity.doneCount = 0;
		activity.downloading = true;
		activity.refreshDownloadState();
	}
}
