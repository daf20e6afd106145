/*
 * Refreshes the video download manager lists whenever a message arrives from
 * DownLoadVideoRefreshTask.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.zalsaro.util.Logger;
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.adapter.DownloadVideoFileAdapter;
import com.garbenor.vyanke.adapter.WaitDownloadVideoFileAdapter;
import com.garbenor.vyanke.model.DownloadFile;

import java.util.Set;

class DownLoadVideoManageHandler extends Handler{

	final DownLoadVideoManageActivity activity;
	
	DownLoadVideoManageHandler(DownLoadVideoManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// Only message 1 is handled; it is what DownLoadVideoRefreshTask sends.
		case 1:
			// Does nothing until the activity has made its first downloadAdapter.
			if(activity.downloadAdapter != null){
				activity.downloadFiles.clear();
				activity.waitList.clear();
				// The map is used as the activity holds it and is not read again from the
				// application. Lists are rebuilt only when it and gradeHaveVideo are non-empty.
				if(activity.downloadMap != null && activity.downloadMap.size() != 0 && Courseware2VideoAdapter.gradeHaveVideo.size() != 0){
					for (String key : (Set<String>) activity.downloadMap.keySet()) {
						Logger.d("test", "filename"+((DownloadFile) activity.downloadMap.get(key)).getFileName());
						activity.downloadFiles.add(activity.downloadMap.get(key));
					}
					
					// A new DownloadVideoFileAdapter is made and set on each refresh that has
					// data.
					activity.downloadAdapter = new DownloadVideoFileAdapter(activity, activity.downloadFiles);
					activity.downloadListView.setAdapter(activity.downloadAdapter);
					// The first entry is skipped. Three entries in gradeHaveVideo put items 1 and
					// 2 into waitList.
					for (int i = 1; Courseware2VideoAdapter.gradeHaveVideo != null && i < Courseware2VideoAdapter.gradeHaveVideo.size(); i++) {	//排除第一个index
						activity.waitList.add(Courseware2VideoAdapter.gradeHaveVideo.get(i));
					}
					if(activity.waitList != null && activity.waitList.size() > 0){
						activity.waitAdapter = new WaitDownloadVideoFileAdapter(activity, activity.waitList);
						activity.waitListView.setAdapter(activity.waitAdapter);
					}
				}
				
				// Runs even when nothing was rebuilt, so emptied lists are redrawn.
				if(activity.waitAdapter != null)
					activity.waitAdapter.notifyDataSetChanged();
				
				activity.downloadAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
