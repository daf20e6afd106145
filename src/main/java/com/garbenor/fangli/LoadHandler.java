package com.garbenor.fangli;

import android.os.Handler;
import android.os.Message;

import com.garbenor.fangli.modle.WorkDetail;

import java.util.List;

/**
 * Counts message 2 posts against the upload list; when the count reaches the list size it sends
 * the post on a new thread.
 */
class LoadHandler extends Handler
{
	final CommentManager manager;
	final List items;
	final int eventCode;
	final WorkDetail post;
	LoadHandler(CommentManager owner, final List uploads,final int eventCode, final WorkDetail post) {
		super();
		this.manager = owner;
		this.items = uploads;
		this.eventCode = eventCode;
		this.post = post;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// message 2: one item is done; once all are done, send the request
		if (msg.what == 2) {
			manager.completedCount += 1;
		    // Uses >= so an empty list, whose single message 2 takes the count to 1, still
		    // triggers the request.
		    if (manager.completedCount >= items.size()) {
		    	new Thread(new LoadRequestTask(this)).start();
		    }
		}
	}
}
