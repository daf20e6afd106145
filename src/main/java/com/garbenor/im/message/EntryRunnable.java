/*
 * Progress callback for a TaskEntry: each run copies the current ProgressTask progress into the
 * entry and has the entry's manager report it through onEntryDone.
 */
package com.garbenor.im.message;

import com.garbenor.util.ProgressTask;

class EntryRunnable extends ProgressTask {
	final BaseTaskManager manager;
	final TaskEntry entry;
	EntryRunnable(TaskEntry entry,BaseTaskManager manager){
		this.entry = entry;
		this.manager = manager;
	}
	
	@Override
	public void run(){
		entry.setProgress(getProgress());
		entry.manager.onEntryDone(entry);
	}
}
