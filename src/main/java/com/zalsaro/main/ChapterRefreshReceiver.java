/*
 * On any broadcast it is registered for, redraws the chapter list; the null check skips the redraw
 * when no adapter exists yet.
 */
package com.zalsaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChapterRefreshReceiver extends BroadcastReceiver {
	final ChapterActivity activity;

	ChapterRefreshReceiver(ChapterActivity chapteractivity) {
		activity = chapteractivity;
	}

	public void onReceive(Context context, Intent intent) {
		if (activity.chapterAdapter != null) {
			activity.chapterAdapter.notifyDataSetChanged();
		}
	}
}
