/*
 * A media error hook for a cached video. It forwards the error to the view's own listener, saves
 * the playback position, marks a replay and raises errorCount. While the download runs, the error
 * counts as handled and is reported as a stall; once the download is complete it returns false,
 * and MediaPlayer then calls the completion listener.
 */
package com.garbenor.fangli.view;

import android.media.MediaPlayer;

class VideoErrorRelay implements MediaPlayer.OnErrorListener {
	final CachedVideoTask videoTask;
	
	VideoErrorRelay(CachedVideoTask task){
		videoTask = task;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean result = true;
		// 检查用户是否通过接口设置了出错监听器
		if (videoTask.videoView.errorListener != null) {
			videoTask.videoView.errorListener.onError(mp, what, extra);
		}
		videoTask.savedPosition = mp.getCurrentPosition();
		videoTask.pendingReplay = true;
		videoTask.errorCount++;
		if (videoTask.downloadComplete) {
			result = false;
		} else if (videoTask.videoView.statusListener != null) {
			videoTask.videoView.statusListener
					.onPlaybackStalled(videoTask.videoView);
		}
		return result;
	}
}
