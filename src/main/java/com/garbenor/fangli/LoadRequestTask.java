package com.garbenor.fangli;

import com.garbenor.core.EventMessage;

/**
 * Sends the load request with the query fields and collected items, then resets the manager with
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
	        EventMessage evt = handler.manager.eventBus.sendEventSync(handler.pageIndex, handler.query.getTitle(), handler.query.getAuthor(),"0", 
	        		handler.query.getContent(), handler.manager.searchKey, handler.manager.items,
	        		handler.query.getAudioTime(), handler.query.getUserId(), handler.query.getUserAvatar(), handler.query.getUserName());
	        handler.manager.resetWithMessage(evt.isSuccess(), (String) evt.getValueAt(0),handler.query.getAuthor());
		} catch (Exception e) {
			handler.manager.reset(false, null);
		}
	}
}
