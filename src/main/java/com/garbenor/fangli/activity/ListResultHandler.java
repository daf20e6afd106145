/*
 * UI-thread handler that puts a loaded page into the activity's sound list. Code 0 ends a refresh
 * and replaces the list, and code 1 ends a load-more and appends to it. For every code it then
 * reports the result size, or 0 for null, and redraws the adapter.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListResultHandler extends Handler {
	ListResultHandler(SoundRecordingActivity soundRecordingActivity) {
		this.activity = soundRecordingActivity;
	}

	final SoundRecordingActivity activity;

	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
		default:
			break;
		case 0:
			this.activity.soundListView.onRefreshComplete();
			this.activity.list.clear();
			if (list != null)
				this.activity.list.addAll(list);
			break;
		case 1:
			this.activity.soundListView.onLoadComplete();
			this.activity.list.addAll(list);
			break;
		}

		if (list != null)
			this.activity.soundListView.setResultSize(list.size());
		else
			this.activity.soundListView.setResultSize(0);
		this.activity.adapter.notifyDataSetChanged();
	}
}
