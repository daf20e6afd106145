/*
 * Runs uploads through HandlerTaskManager: submit records a HandlerEntry and posts UploadFile,
 * EventManager calls onEventRun, and handleEvent runs tryProcess and then removes the entry.
 * tryProcess sends PostFile synchronously with the image path, the entry's progress task, a
 * main-looper handler and the done flag; progress ticks come back through onEntryDone as
 * UploadFileProgress.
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

/**
 * Uploads type 3 messages and stores the returned location and content on the message.
 */
public class FileTaskManager extends HandlerTaskManager implements EventRunListener {
    
	private static FileTaskManager instance;
	protected Handler handler = new Handler(Looper.getMainLooper());
	
    protected FileTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.UploadFile, this);
    }

    public static FileTaskManager getInstance(){
    	return instance;
    }

	@Override
	protected String getQueryKey(ChatMessage msg) {
		return null;
	}

	@Override
	protected void onEntryDone(HandlerEntry entry) {
		EventManager.getInstance().sendEventSync(CoreActions.UploadFileProgress, entry.message);
	}

	@Override
	protected boolean tryProcess(ChatMessage msg,HandlerEntry entry) {
		boolean ret = false;
		String key = getQueryKey(msg);
		// PostFile is sent only for a non-empty key; otherwise tryProcess returns false and
		// handleEvent leaves the message untouched.
		if(!TextUtils.isEmpty(key)){
			EventMessage event = EventManager.getInstance().sendEventSync(
					CoreActions.PostFile, key, msg.getImagePath(),  entry.task, handler, entry.done);
			if(event.isSuccess()){
				String location = (String)event.getValueAt(0);
				// A successful PostFile is expected to return the location at index 0 and the
				// content at index 1.
				String content = (String)event.getValueAt(1);
				msg.setFileUrl(location);
				msg.setContent(content);
				
				ret = true;
			}
		}
		return ret;
	}
	
	public void submit(ChatMessage msg){
		// An id already in tasks is skipped, so a second submit before the first upload ends posts
		// nothing.
		if(msg.getType() == 3 && !tasks.containsKey(msg.getId())){
			HandlerEntry entry = new HandlerEntry(this,msg);
			
			tasks.put(msg.getId(), entry);
			
			EventManager.getInstance().postEvent(CoreActions.UploadFile, msg);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		handleEvent(event);
	}

}
