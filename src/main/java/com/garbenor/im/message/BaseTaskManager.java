/*
 * Tracks per-message download tasks for subclasses that choose the message type and do the work.
 * submit checks the matching map, the subclass's dispatch records a TaskEntry and starts the job,
 * and the job removes the entry when it ends. markDone sets an entry's done flag without removing
 * it; that flag hides the entry from isActive and isPending and is the same flag handed to the
 * download.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ActivationHandler;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps two maps by message id: activeTasks for urgent work and pendingTasks for
 * background work.
 */
public abstract class BaseTaskManager extends ActivationHandler {
	
	protected Map<String,TaskEntry> pendingTasks = new ConcurrentHashMap<String, TaskEntry>();
	protected Map<String,TaskEntry> activeTasks = new ConcurrentHashMap<String, TaskEntry>();
	
	public boolean isActive(ChatMessage msg){
		TaskEntry activeTaskEntry = activeTasks.get(msg.getId());
		// An entry that is present but marked done counts as inactive, so a later urgent submit
		// dispatches again and its put replaces the old entry.
		return activeTaskEntry != null ? !activeTaskEntry.done.get() : false;
	}
	
	/**
	 * An urgent submit checks only activeTasks and the other only pendingTasks, so one message may
	 * run in both at once.
	 */
	public void submit(ChatMessage msg,boolean urgent){
		if(urgent){
			if(!isActive(msg)){
				dispatch(msg,urgent);
			}
		}else{
			if(!isPending(msg)){
				dispatch(msg,urgent);
			}
		}
	}
	
	public boolean isPending(ChatMessage msg){
		TaskEntry pendingTaskEntry = pendingTasks.get(msg.getId());
		return pendingTaskEntry != null ? !pendingTaskEntry.done.get() : false;
	}
	
	public int getActiveProgress(ChatMessage msg){
		TaskEntry activeTaskEntry = activeTasks.get(msg.getId());
		// Returns -1 when no urgent entry exists, otherwise the last value EntryRunnable copied
		// in, starting at 0.
		return activeTaskEntry != null ? activeTaskEntry.getProgress() : -1;
	}
	
	public void markDone(ChatMessage msg,boolean urgent){
		if(urgent){
			TaskEntry entry = activeTasks.get(msg.getId());
			if(entry != null){
				entry.done.set(true);
			}
		}else{
			TaskEntry entry = pendingTasks.get(msg.getId());
			if(entry != null){
				entry.done.set(true);
			}
		}
	}
	
	protected abstract void dispatch(ChatMessage msg,boolean urgent);
	
	protected abstract void onEntryDone(TaskEntry entry);
	
	public int getPendingProgress(ChatMessage msg){
		TaskEntry pendingTaskEntry = pendingTasks.get(msg.getId());
		return pendingTaskEntry != null ? pendingTaskEntry.getProgress() : -1;
	}
	
	
	@Override
	protected void onActivate(AppContext context) {}
	@Override
	protected void onDeactivate() {}

}
