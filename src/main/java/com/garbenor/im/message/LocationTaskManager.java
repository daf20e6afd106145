/*
 * Fetches a map image for type 6 messages into their file path. dispatch records a pending
 * TaskEntry and posts DownloadLocation, and onEventRun builds the request URL from the message's
 * split location and downloads it. No progress task or handler is passed and onEntryDone is empty,
 * so no progress events are sent.
 */
package com.garbenor.im.message;

import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.HttpUtil;

import java.util.Locale;

public class LocationTaskManager extends BaseTaskManager implements EventRunListener {
    
	private static LocationTaskManager instance;
	
    protected LocationTaskManager() {
    	instance = this;
    	
    	EventManager.getInstance().setRunner(CoreActions.DownloadLocation, this);
    }

    public static LocationTaskManager getInstance(){
    	return instance;
    }
    
	@Override
	protected void onEntryDone(TaskEntry entry) {
	}

	@Override
	protected void dispatch(ChatMessage msg,boolean urgent) {
		if(msg.getType() == 6){
			pendingTasks.put(msg.getId(), new TaskEntry(this, msg,false));
			
			EventManager.getInstance().postEvent(CoreActions.DownloadLocation, msg);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		if(event.getCode() == CoreActions.DownloadLocation){
			ChatMessage msg = (ChatMessage)event.getArg(0);
			// A missing entry means the message was already handled, so the event is skipped.
			TaskEntry entry = pendingTasks.get(msg.getId());
			if(entry == null){
				return;
			}
			try {
				// splitLocation must give at least two parts that parse as doubles; otherwise an
				// exception leaves this method, and the finally block still removes the entry.
				String[] args = msg.splitLocation();
				// Each of the two parsed values is passed twice; Locale.US keeps number formatting
				// independent of the device locale.
				if(HttpUtil.downloadFile(String.format(Locale.US,CoreApplication.MAP_URL_FORMAT,
						Double.parseDouble(args[0]),
						Double.parseDouble(args[1]),
						12,
						DensityUtils.dipToPixel(AppContext.getInstance().getContext(), 150), 
						DensityUtils.dipToPixel(AppContext.getInstance().getContext(), 100),
						Double.parseDouble(args[0]),
						Double.parseDouble(args[1])), 
						msg.getFilePath(),null, null, entry.done)){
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
