/*
 * Refreshes the download manager lists whenever a message arrives from DownLoadRefreshTask.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garbenor.fangli.FLApplication;
import com.garbenor.vyanke.adapter.FileAdapter;
import com.garbenor.vyanke.adapter.WaitDownloadFileAdapter;
import com.garbenor.vyanke.imagegallery.listutils.ListViewAdapter;
import com.garbenor.vyanke.model.DownloadFile;

import java.util.Set;

class DownLoadManageHandler extends Handler{

	final DownLoadManageActivity activity;
	
	DownLoadManageHandler(DownLoadManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 is the only case handled; it is the code DownLoadRefreshTask sends.
		switch(msg.what){
		case 1:
			// Does nothing until the activity has made its first fileAdapter.
			if(activity.fileAdapter != null){
				activity.downloadList.clear();
				activity.waitList.clear();
				// Reads the request map back from the application each time, so downloadMap
				// follows the shared map.
				activity.downloadMap = ((FLApplication) activity.getApplication()).getRequestMap();
				// Both lists are rebuilt only when the request map and gradeHaveSound are
				// non-empty; otherwise they stay cleared.
				if(activity.downloadMap != null && activity.downloadMap.size() != 0 && ListViewAdapter.gradeHaveSound.size() != 0){
					for (String key : (Set<String>) activity.downloadMap.keySet()) {
						Log.i("filename",((DownloadFile) activity.downloadMap.get(key)).getFileName());
						activity.downloadList.add(activity.downloadMap.get(key));
					}
					
					// A new FileAdapter is made and set on each refresh where the map has entries.
					activity.fileAdapter = new FileAdapter(activity, activity.downloadList);
					activity.downloadListView.setAdapter(activity.fileAdapter);
					// Index 0 is skipped. With four entries in gradeHaveSound, items 1 to 3 go
					// into waitList.
					for (int i = 1; ListViewAdapter.gradeHaveSound != null && i < ListViewAdapter.gradeHaveSound.size(); i++) {	//排除第一个index
						activity.waitList.add(ListViewAdapter.gradeHaveSound.get(i));
					}
					if(activity.waitList != null && activity.waitList.size() > 0){
						activity.waitAdapter = new WaitDownloadFileAdapter(activity, activity.waitList);
						activity.waitListView.setAdapter(activity.waitAdapter);
					}
				}
				
				// Runs even when nothing was rebuilt, so emptied lists are redrawn as empty.
				if(activity.waitAdapter != null)
					activity.waitAdapter.notifyDataSetChanged();
				
				activity.fileAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
