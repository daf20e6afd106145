/*
 * Runs on a new thread after CommentHandler counts all uploads, sending the comment event with the
 * comment fields, the manager's items and audio address.
 */
package com.garbenor.fangli;

import com.garbenor.core.EventMessage;

class CommentRequestTask implements Runnable
{
	final CommentHandler handler;
	
	CommentRequestTask(CommentHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		EventMessage evt = handler.manager.eventBus.sendEventSync(EventCodes.eventId44,
				handler.comment.getWorkId(), handler.comment.getContent(),
				handler.manager.items, handler.manager.audioUrl, handler.comment.getTime(),handler.comment.getReplyUserId());
		if (!evt.isSuccess()) {
			CommentManager.failed = true;
		}
		// The reply's first value becomes the reset message.
		handler.manager.reset(evt.isSuccess(), (String) evt.getValueAt(0));
	}
}
