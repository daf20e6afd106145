/*
 * Drives voice playback on the UI thread, acting on the static VoiceView.currentPlaying, or on the
 * fallback view when none is set. Message 1 starts playing the current clip. Message 2 advances a
 * three-frame speaker animation every 500 ms while playback continues, and message 3 restores the
 * idle icon and state.
 */
package com.garbenor.fangli.view;

import android.os.Handler;
import android.os.Message;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;

class VoicePlaybackHandler extends Handler{
	final VoiceView voiceView;
	final VoiceView fallbackView;
	
	VoicePlaybackHandler(VoiceView view, VoiceView fallback){
		voiceView = view;
		fallbackView = fallback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(VoiceView.currentPlaying==null) {
			VoiceView.currentPlaying=fallbackView;
		}
		if(msg.what==1) {
			// Nothing plays until a download has set playingKey.
			if(VoiceView.currentPlaying.playingKey!=null) {
				voiceView.eventManager.pushEvent(EventCodes.eventId101, new Object[]{2});
				VoiceView.currentPlaying.audioPlayer.setProximityEnabled(true);
				VoiceView.currentPlaying.audioPlayer.play(voiceView.audioTask);
			}
		}else if(msg.what==2) {
			if(VoiceView.currentPlaying.isPlaying()) {
				// playState cycles 0, 1, 2 and back to 0, showing frames 1, 2 and 3 in turn.
				if(VoiceView.currentPlaying.playState==0) {
					VoiceView.currentPlaying.iconView.setImageResource(R.drawable.bg_list_voice_play1);
					VoiceView.currentPlaying.playState=1;
				}else if(VoiceView.currentPlaying.playState==1) {
					VoiceView.currentPlaying.iconView.setImageResource(R.drawable.bg_list_voice_play2);
					VoiceView.currentPlaying.playState=2;
				}else if(VoiceView.currentPlaying.playState==2) {
					VoiceView.currentPlaying.iconView.setImageResource(R.drawable.bg_list_voice_play3);
					VoiceView.currentPlaying.playState=0;
				}
				// The next frame is scheduled on this view's handler only while playback
				// continues, so the loop stops by itself.
				if(VoiceView.currentPlaying.isPlaying()) {
					voiceView.handler.sendEmptyMessageDelayed(2, 500);
				}
				
			}
		}else if(msg.what==3) {
			VoiceView.currentPlaying.iconView.setImageResource(R.drawable.bg_list_voice_play);
			VoiceView.currentPlaying.playState=0;
		}
	}
}
