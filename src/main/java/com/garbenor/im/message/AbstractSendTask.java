/*
 * Drives automatic voice playback for a message list from the end of voice download and playback
 * events. Downloads go through SendQueueManager, and current holds the message this list is
 * waiting on. A finished download plays unless audio is already playing. Each completed play or
 * next request starts the next playable message. Listeners are added in onStart and removed in
 * clear, and every event is ignored while stopped is set.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;

public class AbstractSendTask extends MessageList implements EventRunEndListener{
	protected ChatMessage current;
	
	/**
	 * Set by onRelease and cleared by onLoad; onEventRunEnd does nothing while it is true.
	 */
	protected boolean stopped;
	/**
	 * True from VoicePlayStarted until VoicePlayCompleted or VoicePlayStopped, so a download that
	 * finishes during playback is not played over it.
	 */
	protected boolean paused;
	
	@Override
	public void onStart() {
		super.onStart();
		
		EventManager.getInstance().addListener(CoreActions.DownloadVoice, this, false);
		EventManager.getInstance().addListener(CoreActions.VoicePlayStarted, this, false);
		EventManager.getInstance().addListener(CoreActions.VoicePlayNextRequested, this, false);
		EventManager.getInstance().addListener(CoreActions.VoicePlayCompleted, this, false);
		EventManager.getInstance().addListener(CoreActions.VoicePlayStopped, this, false);
	}
	

	@Override
	protected void onAdded(ChatMessage msg) {
		super.onAdded(msg);
	}

	@Override
	public void clear() {
		super.clear();
		
		EventManager.getInstance().removeListener(CoreActions.DownloadVoice, this);
		EventManager.getInstance().removeListener(CoreActions.VoicePlayStarted, this);
		EventManager.getInstance().removeListener(CoreActions.VoicePlayNextRequested, this);
		EventManager.getInstance().removeListener(CoreActions.VoicePlayCompleted, this);
		EventManager.getInstance().removeListener(CoreActions.VoicePlayStopped, this);
	}

	/**
	 * Hands msg to SendQueueManager only when no download is awaited; otherwise the call does
	 * nothing, so at most one message from this list is outstanding.
	 */
	protected void startOrQueue(ChatMessage msg){
		if(current == null){
			current = msg;
			SendQueueManager.getInstance().enqueue(msg);
		}
	}
	
	@Override
	public void onLoad() {
		stopped = false;
	}
	
	@Override
	public void onRelease() {
		stopped = true;
	}
	
	@Override
	public void onStop() {
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		if(!stopped){
			int code = event.getCode();
			if(code == CoreActions.DownloadVoice){
				ChatMessage msg = (ChatMessage)event.getArg(0);
				current = null;
				if(event.isSuccess()){
					if(!paused){
						AudioPlayer.resume().play(msg);
					}
				}else{
					msg = findNextVoice(msg.getId());
					if(msg != null){
						startOrQueue(msg);
					}
				}
			}else if(code == CoreActions.VoicePlayStarted){
				paused = true;
				ChatMessage msg = (ChatMessage)event.getArg(0);
				// Starting playback with no download pending prefetches the next voice message.
				if(current == null){
					msg = findNextVoice(msg.getId());
					if(msg != null){
						startOrQueue(msg);
					}
				}
			}else if(code == CoreActions.VoicePlayCompleted){
				paused = false;
				ChatMessage msg = (ChatMessage)event.getArg(0);
				if(msg != null){
					msg = findNextPlayable(msg.getId());
					if(msg != null){
						AudioPlayer.resume().play(msg);
					}
				}
			}else if(code == CoreActions.VoicePlayNextRequested){
				ChatMessage msg = (ChatMessage)event.getArg(0);
				if(msg != null){
					msg = findNextPlayable(msg.getId());
					if(msg != null){
						AudioPlayer.resume().play(msg);
					}
				}
			}else if(code == CoreActions.VoicePlayStopped){
				paused = false;
			}
		}
	}
	
}
