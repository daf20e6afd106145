/*
 * After the user's prepared listener runs, seeks to the position saved at the last error, so a
 * reload resumes there; savedPosition starts at 0.
 */
package com.garbenor.fangli.view;

import android.media.MediaPlayer;

class VideoPreparedRelay  implements MediaPlayer.OnPreparedListener {
	final CachedVideoTask videoTask;
	
	VideoPreparedRelay(CachedVideoTask task){
		videoTask = task;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 检查用户是否通过接口设置了监听器
		if (videoTask.videoView.preparedListener != null) {
			videoTask.videoView.preparedListener.onPrepared(mp);
		}
		mp.seekTo(videoTask.savedPosition);
	}
	
}
