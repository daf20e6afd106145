package com.garbenor.fangli.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.R;

/**
 * Toggles playback from the parity of the shared playToggleCount, which it shares with
 * PlayButtonClickListener2 and CompletionListener.
 */
class PlayButtonClickListener implements OnClickListener {

	final SoundRecordDetailActivity activity;
	
	PlayButtonClickListener(SoundRecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// odd count: playing, so stop; even count: start playing
		if (activity.playToggleCount % 2 != 0) {
			
			activity.playImage.setImageResource(R.drawable.play);
			activity.stopPlaying();
			activity.playToggleCount++;
			
		}else{
			
			activity.playImage.setImageResource(R.drawable.pause);
			activity.playRecording();
			activity.playToggleCount++;
		}
		
	}

}
