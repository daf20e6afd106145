/*
 * Downloads type 3 messages in two modes tracked in separate BaseTaskManager maps. An urgent
 * submit fetches the message content into the thumb path, and a normal one fetches the file URL
 * into the image path. Both pass the entry's progress task, a main-looper handler and the done
 * flag to HttpUtil. After either download the message is marked downloaded unless markDone was
 * called, and the finally block removes the entry even if the download throws.
 */
package com.garbenor.im.message;

import android.os.Handler;
import android.os.Looper;

import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;
import com.garbenor.util.HttpUtil;

public class MessageTaskManager extends BaseTaskManager implements EventRunListener {
    
	private static MessageTaskManager instance;
	protected Handler handler = new Handler(Looper.getMainLooper());
	
    protected MessageTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.DownloadMessage, this);
    	EventManager.getInstance().setRunner(CoreActions.DownloadMessageUrgent, this);
    }

    public static MessageTaskManager getInstance(){
    	return instance;
    }
    
	@Override
	protected void onEntryDone(TaskEntry entry) {
		EventManager.getInstance().sendEventSync(entry.urgent ? 
				CoreActions.DownloadMessageUrgentProgress : CoreActions.DownloadMessageProgress, entry.message);
	}

	@Override
	protected void dispatch(ChatMessage msg,boolean urgent) {
		if(msg.getType() == 3){
			if(urgent){
				// Urgent entries are created with urgent=true, so their progress goes out as
				// DownloadMessageUrgentProgress.
				activeTasks.put(msg.getId(), new TaskEntry(this, msg,true));
				EventManager.getInstance().postEvent(CoreActions.DownloadMessageUrgent, msg);
			}else{
				pendingTasks.put(msg.getId(), new TaskEntry(this, msg,false));
				EventManager.getInstance().postEvent(CoreActions.DownloadMessage, msg);
			}
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		ChatMessage msg = (ChatMessage)event.getArg(0);
		int code = event.getCode();
		// Events for other types are ignored, and any code other than DownloadMessageUrgent takes
		// the normal path.
		if (msg.getType() == 3) {
			if(code == CoreActions.DownloadMessageUrgent){
				// Nothing runs without a recorded entry, so an event for a message already handled
				// is skipped.
				TaskEntry entry = activeTasks.get(msg.getId());
				if(entry != null){
					try {
						if(HttpUtil.downloadFile(msg.getContent(), msg.getThumbPath(), 
								entry.task, handler, entry.done)){
							event.setSuccess(true);
						}
						if(!entry.done.get()){
							msg.markDownloaded();
							msg.finishIfNeeded();
						}
					}finally{
						activeTasks.remove(msg.getId());
					}
				}
			}else{
				TaskEntry entry = pendingTasks.get(msg.getId());
				if(entry != null){
					try {
						if(HttpUtil.downloadFile(msg.getFileUrl(), msg.getImagePath(), 
								entry.task, handler, entry.done)){
							event.setSuccess(true);
						}
						if(!entry.done.get()){
							msg.markDownloaded();
							msg.finishIfNeeded();
						}
					}finally{
						pendingTasks.remove(msg.getId());
					}
				}
			}
		}
	}

}
