/*
 * Uploads type 4 messages through HandlerTaskManager in two PostFile steps. tryProcess first sends
 * the thumb path under the alt key and stores the returned value as content. It then sends the
 * play path under the query key with the entry's progress task, a main-looper handler and the done
 * flag, storing the returned location as the file URL. Progress ticks from the second step go out
 * as UploadVideoProgress.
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

public class VideoTaskManager extends HandlerTaskManager implements EventRunListener {
    
	private static VideoTaskManager instance;
	protected Handler handler = new Handler(Looper.getMainLooper());
	
    protected VideoTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.UploadVideo, this);
    }

    public static VideoTaskManager getInstance(){
    	return instance;
    }

	@Override
	protected String getQueryKey(ChatMessage msg) {
		return null;
	}

	@Override
	protected void onEntryDone(HandlerEntry entry) {
		EventManager.getInstance().sendEventSync(CoreActions.UploadVideoProgress, entry.message);
	}

	@Override
	protected boolean tryProcess(ChatMessage msg,HandlerEntry entry) {
		boolean ret = false;
		String altKey = getAltKey(msg);
		if(!TextUtils.isEmpty(altKey)){
			EventMessage event = EventManager.getInstance().sendEventSync(
					CoreActions.PostFile, altKey, msg.getThumbPath());
			// The first step gets no progress task or done flag, so markDone cannot reach it; if
			// it succeeds and the second fails, content is already changed but tryProcess returns
			// false.
			if(event.isSuccess()){
				String info = (String)event.getValueAt(0);
				msg.setContent(info);
				
				String key = getQueryKey(msg);
				if(!TextUtils.isEmpty(key)){
					EventMessage event2 = EventManager.getInstance().sendEventSync(CoreActions.PostFile,
							key, msg.getPlayPath(), entry.task, handler, entry.done);
					if(event2.isSuccess()){
						String location = (String)event2.getValueAt(0);
						msg.setFileUrl(location);
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	protected String getAltKey(ChatMessage msg){
		return null;
	}
	
	public void submit(ChatMessage msg){
		// No duplicate check: a second submit replaces the entry and posts another UploadVideo.
		if(msg.getType() == 4){
			HandlerEntry entry = new HandlerEntry(this,msg);
			
			tasks.put(msg.getId(), entry);
			
			EventManager.getInstance().postEvent(CoreActions.UploadVideo, msg);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		handleEvent(event);
	}

}
