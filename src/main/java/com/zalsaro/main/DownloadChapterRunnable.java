/*
 * Queues one file download. It builds the download request for the file id and passes its full URL
 * to the app's download queue, together with the docs folder for the directory name and the file
 * name. Then it shows a toast.
 */
package com.zalsaro.main;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.FLApplication;

class DownloadChapterRunnable implements Runnable {
	final int fileId;
	final String dirName;
	final String fileName;

	final ChapterActivity activity;

	DownloadChapterRunnable(ChapterActivity chapteractivity, int fileId, String dir,
			String name) {
		activity = chapteractivity;
		this.fileId = fileId;
		dirName = dir;
		fileName = name;
	}

	public void run() {
		ApiRequest apirequest = new ApiRequest("HS_Download");
		apirequest.putIntParam("file_id", fileId);
		FLApplication.enqueueDownload(apirequest.getFullUrl(),
				AppUtils.getDocsDir(dirName), "", fileName, true);
		ToastUtils.showToast(R.string.toast_add_download);
	}
}
