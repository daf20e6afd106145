/*
 * Downloads type 5 messages from their file URL to their file path, using the pending map only.
 * dispatch records a TaskEntry and posts DownloadImage; onEventRun downloads with the entry's
 * progress task and done flag, and each progress tick is re-sent as DownloadImageProgress.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;
import com.garbenor.util.HttpUtil;

public class ImageTaskManager extends BaseTaskManager implements EventRunListener {
	
	private static ImageTaskManager instance;

    protected ImageTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.DownloadImage, this);
    }

	public static ImageTaskManager getInstance(){
		return instance;
	}
    
	@Override
	protected void onEntryDone(TaskEntry entry) {
		EventManager.getInstance().sendEventSync(CoreActions.DownloadImageProgress, entry.message);
	}

	@Override
	protected void dispatch(ChatMessage msg,boolean urgent) {
		// The urgent flag is ignored here; because activeTasks is never filled, isActive is false,
		// so each urgent submit dispatches again and replaces the pending entry.
		if(msg.getType() == 5){
			pendingTasks.put(msg.getId(), new TaskEntry(this, msg,false));
			
			EventManager.getInstance().postEvent(CoreActions.DownloadImage, msg);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		if(event.getCode() == CoreActions.DownloadImage){
			ChatMessage msg = (ChatMessage)event.getArg(0);
			TaskEntry entry = pendingTasks.get(msg.getId());
			// Nothing happens for an id with no pending entry.
			if(entry != null){
				if(HttpUtil.downloadFile(msg.getFileUrl(), msg.getFilePath(),
						entry.task, CoreApplication.getMainHandler(), entry.done)){
					event.setSuccess(true);
				}
				// A done flag set through markDone suppresses the downloaded/finish step, but the
				// entry is still removed.
				if(!entry.done.get()){
					msg.markDownloaded();
					msg.finishIfNeeded();
				}
				
				pendingTasks.remove(msg.getId());
			}
		}
	}

}
