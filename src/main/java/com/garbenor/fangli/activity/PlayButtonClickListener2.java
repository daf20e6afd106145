/*
 * Toggles playback from the deleteImage view by the parity of playToggleCount, the counter
 * PlayButtonClickListener and CompletionListener also change.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.R;

class PlayButtonClickListener2 implements OnClickListener {

	final SoundRecordDetailActivity activity;
	
	PlayButtonClickListener2(SoundRecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// odd count: playing, so stop; even count: start playing
		if (activity.playToggleCount % 2 != 0) {
			
			activity.deleteImage.setImageResource(R.drawable.play);
			activity.stopPlaying();
			// Each tap adds one, so taps alternate: count 0 starts, 1 stops, 2 starts.
			activity.playToggleCount++;
			
		}else{
			
			activity.deleteImage.setImageResource(R.drawable.pause);
			activity.playRecording();
			activity.playToggleCount++;
		}
		
	}
	
}
