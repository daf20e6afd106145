/*
 * Downloads voice messages one at a time. enqueue starts a download at once when nothing is
 * current and otherwise appends to a FIFO queue. onEventRun does the download for the
 * DownloadVoice event, and onEventRunEnd then clears current and starts the next queued message.
 * Each started download gets a cancel flag stored by id and passed as the event's second argument,
 * so cancel can flag it and the end handler can delete its file.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ActivationHandler;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.core.EventRunListener;
import com.garbenor.util.FileUtils;
import com.garbenor.util.HttpUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SendQueueManager extends ActivationHandler implements EventRunEndListener,EventRunListener {
	
	private static SendQueueManager instance;
	
	private List<ChatMessage> queue = new LinkedList<ChatMessage>();
	private HashMap<String,AtomicBoolean> cancelFlags = new HashMap<String,AtomicBoolean>();
	private ChatMessage current;

    protected SendQueueManager() {
    	instance = this;
    	
    	// Registered as runner here, but as run-end listener only while activated.
    	EventManager.getInstance().setRunner(CoreActions.DownloadVoice, (EventRunListener)this);
    }

    public static SendQueueManager getInstance(){
    	return instance;
    }

	@Override
	protected void onDeactivate() {
		EventManager.getInstance().removeListener(CoreActions.DownloadVoice, this);
	}

	@Override
	protected void onActivate(AppContext context) {
		EventManager.getInstance().addListener(CoreActions.DownloadVoice, this, false);
	}

	public boolean isQueued(ChatMessage msg){
		return msg.equals(current) || queue.contains(msg);
	}
	
	/**
	 * Only type 2 messages are accepted; there is no duplicate check, so a message can be queued
	 * twice.
	 */
	public void enqueue(ChatMessage msg){
		if(msg.getType() == 2){
			if(current == null){
				current = msg;
				AtomicBoolean cancelFlag = new AtomicBoolean(false);
				cancelFlags.put(msg.getId(), cancelFlag);
				EventManager.getInstance().postEvent(CoreActions.DownloadVoice, msg,cancelFlag);
			}else{
				queue.add(msg);
			}
		}
	}

	/**
	 * Empties the waiting queue only; the current download continues, and when it ends nothing
	 * further starts.
	 */
	public void clear(){
		queue.clear();
	}
	
	/**
	 * A queued message is simply dropped; only the running one has a flag, which is passed to its
	 * download and makes the end handler delete its file.
	 */
	public void cancel(ChatMessage msg){
		queue.remove(msg);
		
		AtomicBoolean cancelFlag = cancelFlags.get(msg.getId());
		if(cancelFlag != null){
			cancelFlag.set(true);
		}
	}
	
	@Override
	public void onEventRun(EventMessage event) {
		if(event.getCode() == CoreActions.DownloadVoice){
			ChatMessage msg = (ChatMessage)event.getArg(0);
			AtomicBoolean cancelFlag = (AtomicBoolean)event.getArg(1);
			event.setSuccess(HttpUtil.downloadFile(msg.getContent(), msg.getVoiceFilePath(), null, 
					null, cancelFlag));
			// A cancelled download is not marked downloaded.
			if(!cancelFlag.get()){
				msg.markDownloaded();
				msg.finishIfNeeded();
			}
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		if(event.getCode() == CoreActions.DownloadVoice){
			ChatMessage msg = (ChatMessage)event.getArg(0);
			// Run-end events for any message other than current are ignored.
			if(current != null && current.equals(msg)){
				AtomicBoolean cancelFlag = cancelFlags.remove(current.getId());
				// a cancelled download leaves a partial file behind
				if(cancelFlag != null && cancelFlag.get()){
					FileUtils.deleteFile(current.getVoiceFilePath());
				}
				
				current = null;
				if(queue.size() > 0){
					msg = queue.get(0);
					queue.remove(msg);
					enqueue(msg);
				}
			}
		}
	}
}
