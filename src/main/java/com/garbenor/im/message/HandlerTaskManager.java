/*
 * Base for upload managers that keep one HandlerEntry per message id. Subclasses add the entry and
 * post their own event. handleEvent then runs tryProcess and, unless markDone was called in the
 * meantime, marks the message uploaded and posts MessageUploaded.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ActivationHandler;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HandlerTaskManager extends ActivationHandler {

	protected Map<String,HandlerEntry> tasks = new ConcurrentHashMap<String, HandlerEntry>();
	
	protected abstract String getQueryKey(ChatMessage msg);
	protected abstract void onEntryDone(HandlerEntry entry);
	protected void handleEvent(EventMessage event){
		ChatMessage msg = (ChatMessage)event.getArg(0);
		HandlerEntry entry = tasks.get(msg.getId());
		// No entry means the message was never submitted or was already handled, and the event is
		// ignored.
		if(entry != null){
			try {
				if(tryProcess(msg,entry)){
					// A done flag set during upload stops marking the message uploaded and posting
					// MessageUploaded, even on success.
					if(!entry.done.get()){
						msg.setUploaded(true);
						msg.finishIfNeeded();
						EventManager.getInstance().postEvent(CoreActions.MessageUploaded, msg);
					}
				}
			}finally{
				tasks.remove(msg.getId());
			}
		}
	}
	
	protected abstract boolean tryProcess(ChatMessage msg,HandlerEntry entry);
	
	public void markDone(ChatMessage msg){
		HandlerEntry entry = tasks.get(msg.getId());
		if(entry != null){
			entry.done.set(true);
		}
	}
	
	public boolean isPending(ChatMessage msg){
		HandlerEntry entry = tasks.get(msg.getId());
		// A done entry reads as not pending, though it stays in tasks until handleEvent removes
		// it.
		return entry != null? !entry.done.get() : false;
	}
	
	public int getProgress(ChatMessage msg){
		HandlerEntry entry = tasks.get(msg.getId());
		return entry != null ? entry.getProgress() : -1;
	}
	
	@Override
	protected void onActivate(AppContext context) {
	}
	@Override
	protected void onDeactivate() {
	}
}
