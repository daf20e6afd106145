/*
 * Uploads type 5 messages through HandlerTaskManager. submit records a HandlerEntry and posts
 * UploadLink, and onEventRun passes only that code to handleEvent. tryProcess sends PostFile with
 * the file path, the entry's progress task, a main-looper handler and the done flag. Only the
 * returned location is stored, as the file URL, and progress ticks go out as UploadLinkProgress.
 */
package com.garbenor.im.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

public class LinkTaskManager extends HandlerTaskManager implements EventRunListener {
    
	private static LinkTaskManager instance;
	protected Handler handler = new Handler(Looper.getMainLooper());
	
    protected LinkTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.UploadLink, this);
    }

    public static LinkTaskManager getInstance(){
    	return instance;
    }

	@Override
	protected String getQueryKey(ChatMessage msg) {
		return "";
	}

	@Override
	protected void onEntryDone(HandlerEntry entry) {
		EventManager.getInstance().sendEventSync(CoreActions.UploadLinkProgress, entry.message);
	}

	@Override
	protected boolean tryProcess(ChatMessage msg,HandlerEntry entry) {
		boolean ret = false;
		String key = getQueryKey(msg);
		// PostFile is sent only for a non-empty key; otherwise tryProcess returns false.
		if(!TextUtils.isEmpty(key)){
			EventMessage event = EventManager.getInstance().sendEventSync(
					CoreActions.PostFile, key, msg.getFilePath(),  entry.task, handler, entry.done);
			if(event.isSuccess()){
				String location = (String)event.getValueAt(0);
				msg.setFileUrl(location);
				
				ret = true;
			}
		}
		return ret;
	}
	
	public void submit(ChatMessage msg){
		// There is no duplicate check: a second submit replaces the entry and posts another
		// UploadLink.
		if(msg.getType() == 5){
			HandlerEntry entry = new HandlerEntry(this,msg);
			
			tasks.put(msg.getId(), entry);
			
			EventManager.getInstance().postEvent(CoreActions.UploadLink, msg);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		if(event.getCode() == CoreActions.UploadLink){
			handleEvent(event);
		}
	}

}
