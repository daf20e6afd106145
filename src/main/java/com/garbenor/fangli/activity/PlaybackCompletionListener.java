/*
 * When playback ends, stops the player and resets the play button to its play background. It then
 * counts one more play and pushes event eventId122 with the activity's static houseId and soundId.
 */
package com.garbenor.fangli.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;

class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	PlaybackCompletionListener(SoundRecordDetailActivity soundRecordDetailActivity,
			View playButton) {
		activity = soundRecordDetailActivity;
		this.playButton = playButton;
	}

	final SoundRecordDetailActivity activity;
	final View playButton;

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.stop();
		this.playButton.setBackgroundResource(
				R.drawable.activity_sound_record_play_bg);
		activity.playCount = (1 + activity.playCount);
		activity.pushEvent(EventCodes.eventId122, SoundRecordDetailActivity.houseId, SoundRecordDetailActivity.soundId);
	}
}
