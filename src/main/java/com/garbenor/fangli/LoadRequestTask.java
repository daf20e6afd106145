package com.garbenor.fangli;

import com.garbenor.core.EventMessage;

/**
 * Sends the post with its fields and the uploaded files' addresses, then resets the manager with
 * the result.
 */
class LoadRequestTask implements Runnable
{
	final LoadHandler handler;
	LoadRequestTask(LoadHandler handler) {
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
	        EventMessage evt = handler.manager.eventBus.sendEventSync(handler.eventCode, handler.post.getTitle(), handler.post.getAuthor(),"0", 
	        		handler.post.getContent(), handler.manager.audioUrl, handler.manager.items,
	        		handler.post.getAudioTime(), handler.post.getUserId(), handler.post.getUserAvatar(), handler.post.getUserName());
	        handler.manager.resetWithMessage(evt.isSuccess(), (String) evt.getValueAt(0),handler.post.getAuthor());
		} catch (Exception e) {
			handler.manager.reset(false, null);
		}
	}
}
