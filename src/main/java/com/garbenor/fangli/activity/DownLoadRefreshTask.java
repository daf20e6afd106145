/*
 * TimerTask that asks the download manager's handler to refresh the lists.
 */
package com.garbenor.fangli.activity;

import android.os.Message;

import java.util.TimerTask;

class DownLoadRefreshTask extends TimerTask {

	final DownLoadManageActivity activity;
	
	DownLoadRefreshTask(DownLoadManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		// The tick only posts message 1. The list work then runs in DownLoadManageHandler on the
		// handler's thread, not on the timer's thread.
		activity.handler.sendMessage(msg);
	}

}
