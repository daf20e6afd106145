/*
 * Returns the sound detail screen to its stopped look when playback ends: both play images go back
 * to the play drawable, the playing label and text are hidden, and the stopped label and text
 * appear showing displayText.
 */
package com.garbenor.fangli.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;

import com.garbenor.fangli.R;

/**
 * Advances playToggleCount so the next play tap starts playback again, then shows the stopped labels.
 */
class CompletionListener implements OnCompletionListener {

	final SoundRecordDetailActivity activity;
	
	CompletionListener(SoundRecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playImage.setImageResource(R.drawable.play);
		activity.deleteImage.setImageResource(R.drawable.play);
		// When playback ended on an odd count this makes it even, so the next play tap starts
		// playback.
		activity.playToggleCount++;
		activity.playingLabel.setVisibility(View.GONE);
		activity.playingText.setVisibility(View.GONE);
		activity.stoppedLabel.setVisibility(View.VISIBLE);
		activity.stoppedText.setVisibility(View.VISIBLE);
		activity.stoppedLabel.setText(activity.displayText);
		activity.stoppedText.setText(activity.displayText);
	}
	
}
