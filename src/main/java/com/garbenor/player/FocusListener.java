/*
 * Forwards focus changes to its AudioPlayer: transient or full loss pauses, a full gain resumes,
 * and other changes such as duck-allowed loss are ignored.
 */
package com.garbenor.player;

import android.media.AudioManager;

class FocusListener implements AudioManager.OnAudioFocusChangeListener {

	final AudioPlayer player;
	
	FocusListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onAudioFocusChange(int focusChange){
		switch (focusChange){
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS:
				player.pause();
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				player.resume();
				break;
		}
	}

}
