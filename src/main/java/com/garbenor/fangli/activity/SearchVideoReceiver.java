/*
 * Listens for the ACTION_SEARCH_VIDEO broadcast and answers it by sending message 1 to the
 * activity's firstHandler.
 */
package com.garbenor.fangli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SearchVideoReceiver extends BroadcastReceiver {

	final SingleCoursewareDetailActivity activity;
	
	SearchVideoReceiver(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored.
		if (intent.getAction().equals("ACTION_SEARCH_VIDEO")) {
			
			Log.i("info","           接受广播                   ");
			 
			 activity.firstHandler.sendEmptyMessage(1);
			 
			}
		}
}
