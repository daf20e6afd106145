/*
 * Drives voice playback for one WorkCommentAdapter row through three message codes. It reads and
 * writes the adapter's playing flag, animation frame, audio player and handler fields.
 */
package com.garbenor.fangli.adapter;

import android.os.Handler;
import android.os.Message;
import com.garbenor.fangli.R;

class VoiceAnimHandler extends Handler{

	final WorkCommentAdapter adapter;
	
	final int targetPosition;
	
	VoiceAnimHandler(WorkCommentAdapter adapter,int targetPosition){
		this.adapter = adapter;
		this.targetPosition = targetPosition;
	}
	
	@Override
    public void handleMessage(Message msg) {  
        super.handleMessage(msg);  
        // 1: start playback, 2: next animation frame, 3: stop and reset
        if(msg.what==1){
        	if(adapter.playingPath!=null){
        		adapter.audioPlayer.setProximityEnabled(true);
        	}
        	adapter.audioPlayer.play(adapter.audioSource);
        }else if(msg.what==2){
        	if(adapter.playing){
        		// While playback is on, frames advance every 500 ms: starting at frame 0 the icon
        		// shows voice_playing_3, then voice_playing_2, then voice_playing_1, and the cycle
        		// repeats.
        		if(adapter.animFrame == 0){
        			adapter.updateResId(targetPosition,R.drawable.voice_playing_3);
        			adapter.animFrame=1;
        		}else if(adapter.animFrame == 1){
        			adapter.updateResId(targetPosition, R.drawable.voice_playing_2);
        			adapter.animFrame=2;
        		}else if(adapter.animFrame == 2){
        			adapter.updateResId(targetPosition, R.drawable.voice_playing_1);
        			adapter.animFrame=0;
        		}
        		if(adapter.playing){
        			adapter.handler.sendEmptyMessageDelayed(2, 500);
        		}
        	}
        }else if(msg.what==3){
        	// Stopping sets adapter.handler to null, so later sends through it need a new handler;
        	// it also resets the row icon and the animation frame.
        	adapter.handler = null;
        	adapter.playing = false;
        	adapter.updateResId(targetPosition,R.drawable.voice_played);
	    	adapter.animFrame = 0;
        }
  
    }
}
