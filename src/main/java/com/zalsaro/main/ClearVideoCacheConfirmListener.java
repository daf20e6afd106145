/*
 * On confirm, empties the package and video tables and passes the download folder on external
 * storage to deleteRecursively, then shows a short toast.
 */
package com.zalsaro.main;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

class ClearVideoCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CacheManagerActivity activity;

	ClearVideoCacheConfirmListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.packageDbHelper.deleteGradeTable();
		activity.videoDbHelper.deleteVideoTable();
		// The folder path is rebuilt from the external storage root on each confirm.
		String cachePath = Environment.getExternalStorageDirectory()+"/vyanke_DownFile2";
		File filePath =new File(cachePath);
		activity.deleteRecursively(filePath);
		Toast.makeText(activity, "清空视频缓存", Toast.LENGTH_SHORT).show();
	}
}
