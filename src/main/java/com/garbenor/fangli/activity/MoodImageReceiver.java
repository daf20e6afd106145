/*
 * On an ACTION_IMAGEMOOD broadcast, logs it and posts empty message 1 to the editor activity's
 * handler; broadcasts with other actions are ignored.
 */
package com.garbenor.fangli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MoodImageReceiver extends BroadcastReceiver {
	final CircleEditMoodActivity activity;
	MoodImageReceiver(CircleEditMoodActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_IMAGEMOOD")) {
			Log.i("info", "           接受广播                   ");
			activity.handler.sendEmptyMessage(1);
		}
	}
}
