/*
 * Clear-all button for the video download manager. It resets shared download state and empties the
 * activity's lists.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.FLApplication;
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.downloadhelper.DownFileTask;

class DownLoadVideoClearListener implements OnClickListener{

	final DownLoadVideoManageActivity activity;
	
	DownLoadVideoClearListener(DownLoadVideoManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.downloadMap != null){
			if(Courseware2VideoAdapter.gradeHaveVideo != null)
				Courseware2VideoAdapter.gradeHaveVideo.clear();
			
			activity.downloadFiles.clear();
			((FLApplication) activity.getApplication()).initStateMap();
			// Stops the refresh timer, so later ticks cannot refill the lists.
			activity.timer.cancel();
			if(Courseware2VideoAdapter.ORDER_SUCCESS != null){
				// Sets every ORDER_SUCCESS flag back to false, keeping the array's length.
				for(int i=0;i<Courseware2VideoAdapter.ORDER_SUCCESS.length;i++){
					Courseware2VideoAdapter.ORDER_SUCCESS[i] = false;
				}
			}
			if(activity.downloadAdapter != null)
				activity.downloadAdapter.notifyDataSetChanged();
			
			if(activity.waitList != null){
				activity.waitList.clear();
				if(activity.waitAdapter != null)
					activity.waitAdapter.notifyDataSetChanged();
			}
			
			// Sets the shared DownFileTask.isDown flag back to false after the clear.
			DownFileTask.isDown = false;
		}
	}

}
