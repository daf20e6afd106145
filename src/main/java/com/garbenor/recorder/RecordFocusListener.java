/*
 * Ends a recording on focus loss, only while waitingFocus is set between a successful start and
 * the end of encoding, as AutoStopRunnable does but reporting onFocusLost.
 */
package com.garbenor.recorder;

import android.media.AudioManager;

class RecordFocusListener implements AudioManager.OnAudioFocusChangeListener{
	
	final Recorder recorder;
	
	RecordFocusListener(Recorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
		if(recorder.waitingFocus && (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS)){
			recorder.stopped = true;
			recorder.autoStopScheduled = false;
			if(recorder.listener != null)
				recorder.listener.onFocusLost();
			recorder.stop(true);
		}
	}

}
