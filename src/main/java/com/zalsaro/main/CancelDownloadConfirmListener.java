/*
 * Confirms cancelling an offline chapter download. It stops the tagged requests, deletes any
 * partial zip and resets the progress state, then closes the chapter screen when asked to.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

import com.garbenor.fangli.FLApplication;

class CancelDownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	final boolean finishAfterCancel;
	final ChapterActivity activity;

	CancelDownloadConfirmListener(ChapterActivity chapteractivity,
			boolean finish) {
		activity = chapteractivity;
		finishAfterCancel = finish;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		FLApplication.cancelRequests("offline_download_tag");
		if (activity.zipFile.exists()) {
			activity.zipFile.delete();
		}
		// The count and flag are reset before refreshDownloadState so that the UI redraws as idle.
		activity.doneCount = 0;
		activity.downloading = false;
		activity.refreshDownloadState();
		if (finishAfterCancel) {
			activity.finish();
		}
	}
}
