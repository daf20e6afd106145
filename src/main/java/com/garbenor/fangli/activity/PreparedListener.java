/*
 * Starts playback when the prepared callback fires, calling start on the activity's mediaPlayer
 * field rather than on the callback argument.
 */
package com.garbenor.fangli.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {

	final SoundRecordDetailActivity activity;
	
	PreparedListener(SoundRecordDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.mediaPlayer.start(); // 开始播放
	}
	
}
