/*
 * TimerTask that asks the video download manager's handler to refresh its lists.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class DownLoadVideoRefreshTask extends TimerTask {

	final DownLoadVideoManageActivity activity;
	
	DownLoadVideoRefreshTask(DownLoadVideoManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
			Message msg = new Message();
			msg.what = 1;
			// The tick only posts message 1, and DownLoadVideoManageHandler does the list work on
			// the handler's thread.
			activity.handler.sendMessage(msg);
		
	}

}
