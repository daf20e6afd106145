/*
 * On every broadcast it receives, whatever the intent's action, calls FLApplication.registerXgPush
 * and does nothing else.
 */
package com.zalsaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garbenor.fangli.FLApplication;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		FLApplication.registerXgPush();
	}

}
