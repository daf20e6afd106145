/*
 * Clears the general cache on confirm: the grade and sound tables are dropped, the DownFile2
 * folder on external storage is deleted recursively, a toast is shown and the per-order success
 * flags are reset.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.garbenor.vyanke.imagegallery.listutils.ListViewAdapter;

import java.io.File;

class ClearAllInfoConfirmListener implements DialogInterface.OnClickListener {
	final CacheManagerActivity activity;
	ClearAllInfoConfirmListener(CacheManagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.gradeDb.deleteGradeTable();
		activity.soundDb.deleteSoundTable();
		
			String directoryStr = Environment.getExternalStorageDirectory()+"/DownFile2";
			File directory = new File(directoryStr);
			activity.deleteRecursively(directory);
			Toast.makeText(activity, "清空缓存", Toast.LENGTH_SHORT).show();
			// Resets each entry of the shared static array in place, so the array keeps its length
			// and every slot reads false.
			for(int i=0;i<ListViewAdapter.ORDER_SUCCESS.length;i++){
				ListViewAdapter.ORDER_SUCCESS[i]=false;
			}
	}
}
