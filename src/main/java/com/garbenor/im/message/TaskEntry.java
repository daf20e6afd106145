/*
 * Per-message record for BaseTaskManager: the message, a progress task that writes back into this
 * entry, the done flag passed to the download, and urgent, which subclasses use to pick the
 * progress event.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.util.ProgressTask;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaskEntry {
	
	public int progress;
	public ChatMessage message;
	public ProgressTask task;
	public boolean urgent;
	public AtomicBoolean done;
	final BaseTaskManager manager;
	protected TaskEntry(BaseTaskManager manager,ChatMessage msg,boolean urgent){
		this.manager = manager;
		done = new AtomicBoolean(false);
		this.message = msg;
		this.urgent = urgent;
		task = new EntryRunnable(this,manager);
	}
	final void setProgress(int p){
		progress = p;
	}
	public int getProgress(){
		return progress;
	}
}
