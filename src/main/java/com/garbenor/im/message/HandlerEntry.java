/*
 * Per-message record for HandlerTaskManager: the message, a progress task that writes back into
 * this entry, the done flag passed to the transfer, and the last reported progress.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.util.ProgressTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class HandlerEntry {
	
	public ChatMessage message;
	public ProgressTask task;
	public AtomicBoolean done;
	public int progress;
	final HandlerTaskManager manager;
	public HandlerEntry(HandlerTaskManager manager,ChatMessage message){
		this.manager = manager;
		this.done = new AtomicBoolean();
		this.message = message;
		this.task = new HandlerEntryRunnable(this, manager);
	}
	
	final void setProgress(int p){
		progress = p;
	}
	public int getProgress(){
		return progress;
	}
}
