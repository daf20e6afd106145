/*
 * Clear-all button for the download manager. It empties the shared queues and the activity's lists
 * and stops the periodic refresh.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.FLApplication;
import com.garbenor.vyanke.imagegallery.listutils.ListViewAdapter;

class DownLoadClearListener implements OnClickListener{

	final DownLoadManageActivity activity;
	
	DownLoadClearListener(DownLoadManageActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		// Nothing is cleared while downloadMap is still null.
		if(activity.downloadMap != null){
			if(ListViewAdapter.gradeHaveSound != null)
				ListViewAdapter.gradeHaveSound.clear();
			((FLApplication) activity.getApplication()).getRequestMap().clear();		
			activity.downloadList.clear();
			activity.downloadMap.clear();
			
			// Stops the periodic refresh, so the cleared lists are not refilled by later ticks.
			activity.refreshTimer.cancel();
			
			if(activity.fileAdapter != null)
				activity.fileAdapter.notifyDataSetChanged();
			
			if(activity.waitList != null){
				activity.waitList.clear();
				if(activity.waitAdapter != null)
					activity.waitAdapter.notifyDataSetChanged();
			}
			}
	}

}
