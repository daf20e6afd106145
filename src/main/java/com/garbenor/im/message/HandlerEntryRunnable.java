/*
 * Progress callback for a HandlerEntry: each run stores the task's current progress on the entry
 * and has its manager report it via onEntryDone.
 */
package com.garbenor.im.message;

import com.garbenor.util.ProgressTask;

class HandlerEntryRunnable extends ProgressTask {
	final HandlerTaskManager manager;
	final HandlerEntry entry;
	HandlerEntryRunnable(HandlerEntry entry,HandlerTaskManager manager){
		this.entry = entry;
		this.manager = manager;
	}
	
	@Override
	public void run(){
		entry.setProgress(getProgress());
		entry.manager.onEntryDone(entry);
	}
}
