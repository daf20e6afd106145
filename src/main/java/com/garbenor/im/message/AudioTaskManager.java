/*
 * Downloads type 4 messages in two modes, each tracked in its own BaseTaskManager map. dispatch
 * records a TaskEntry and posts an event; EventManager then calls onEventRun, which looks the
 * entry up by id, downloads through HttpUtil with the entry's progress task and done flag, and
 * drops the entry. Progress ticks arrive through onEntryDone, which re-sends them as the urgent or
 * normal progress event.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;
import com.garbenor.util.HttpUtil;

public class AudioTaskManager extends BaseTaskManager implements EventRunListener {
    
	private static AudioTaskManager instance;

    /**
     * Registering as runner makes EventManager call onEventRun for both download codes;
     * getInstance returns null until this constructor has run.
     */
    protected AudioTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.DownloadAudio, this);
    	EventManager.getInstance().setRunner(CoreActions.DownloadAudioUrgent, this);
    }

    public static AudioTaskManager getInstance(){
    	return instance;
    }
    
	@Override
	protected void onEntryDone(TaskEntry entry) {
		EventManager.getInstance().sendEventSync(entry.urgent ? 
				CoreActions.DownloadAudioUrgentProgress : CoreActions.DownloadAudioProgress, entry.message);
	}

	@Override
	protected void dispatch(ChatMessage msg,boolean urgent) {
		if(msg.getType() == 4){
			if(urgent){
				activeTasks.put(msg.getId(), new TaskEntry(this, msg,true));
				EventManager.getInstance().postEvent(CoreActions.DownloadAudioUrgent, msg);
			}else{
				pendingTasks.put(msg.getId(), new TaskEntry(this, msg,false));
				EventManager.getInstance().postEvent(CoreActions.DownloadAudio, msg);
			}
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		ChatMessage msg = (ChatMessage)event.getArg(0);
		int code = event.getCode();
		// Events for other message types fall through untouched, leaving success unset.
		if(msg.getType() == 4){
			if(code == CoreActions.DownloadAudioUrgent){
				TaskEntry entry = activeTasks.get(msg.getId());
				if(entry != null){
					// The urgent path never calls markDownloaded or finishIfNeeded, whatever the
					// result.
					if(HttpUtil.downloadFile(msg.getContent(), msg.getThumbPath(),
							entry.task, CoreApplication.getMainHandler(), entry.done)){
						event.setSuccess(true);
					}
					activeTasks.remove(msg.getId());
				}
			}else if(code == CoreActions.DownloadAudio){
				TaskEntry entry = pendingTasks.get(msg.getId());
				if(entry != null){
					if(HttpUtil.downloadFile(msg.getFileUrl(), msg.getPlayPath(),
							entry.task, CoreApplication.getMainHandler(), entry.done)){
						event.setSuccess(true);
					}
					// A done flag set through markDone during the download leaves the message not
					// marked downloaded.
					if(!entry.done.get()){
						msg.markDownloaded();
						msg.finishIfNeeded();
					}
					
					pendingTasks.remove(msg.getId());
				}
			}
		}
	}

}
