package com.garbenor.fangli;

import android.os.Handler;
import android.os.Message;

import com.garbenor.fangli.modle.WorkCommentItem;

import java.util.List;

/**
 * Same counting as LoadHandler, but once all files are uploaded it starts a comment request.
 */
class CommentHandler extends Handler
{
	final CommentManager manager;
	final List items;
	final WorkCommentItem comment;
	CommentHandler(CommentManager owner,final List uploads, WorkCommentItem comment) {
		super();
		this.manager = owner;
		this.items = uploads;
		this.comment = comment;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2) {
			manager.completedCount += 1;
			if (manager.completedCount >= items.size()) {
				new Thread(new CommentRequestTask(this)).start();
			}
		}
	}
}
