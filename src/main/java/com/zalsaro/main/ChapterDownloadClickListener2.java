/*
 * Picks what the download button does. A logged-out user is sent to login first. Otherwise a
 * running download offers to stop, an existing zip offers a redownload, and in every other case a
 * fresh download is offered.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.activity.LoginActivity;

class ChapterDownloadClickListener2 implements android.view.View.OnClickListener {
	final ChapterActivity activity;

	ChapterDownloadClickListener2(ChapterActivity chapteractivity) {
		activity = chapteractivity;
	}

 	public void onClick(View view) {
		if(!FLApplication.isLoggedIn())
		{
			activity.startActivity(new Intent(activity.getContext(),LoginActivity.class));
			return;
		}
		if (activity.downloading) {
			activity.showExitDialog(false);
		} else if (activity.zipFile.exists()) {
			activity.showRedownloadDialog();
		} else {
			activity.showDownloadDialog();
		}
	}
}
