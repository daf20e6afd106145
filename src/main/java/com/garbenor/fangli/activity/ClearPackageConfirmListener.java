/*
 * Clears the video cache on confirm: the package/course and video tables are dropped, the
 * vyanke_DownFile2 folder on external storage is deleted recursively, and a toast reports it.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

class ClearPackageConfirmListener implements DialogInterface.OnClickListener {
	
	final CacheManagerActivity activity;
	
	ClearPackageConfirmListener(CacheManagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	  activity.packageAndCourseDb.deleteGradeTable();
	  activity.videoDb.deleteVideoTable();
	  // A different folder from the general cache's DownFile2, also built on the external storage
	  // root.
	  String directoryStr = Environment.getExternalStorageDirectory()+"/vyanke_DownFile2";
	  File directory = new File(directoryStr);
	  activity.deleteRecursively(directory);
	  Toast.makeText(activity, "清空视频缓存", Toast.LENGTH_SHORT).show();
	}
}
