/*
 * Per-view download and playback state shared by VideoCacheThread, VideoMessageHandler and the two
 * relays, which the constructor installs on the view.
 */
package com.garbenor.fangli.view;

class CachedVideoTask {
	public boolean paused;
	public boolean firstChunkReady;
	public boolean downloadComplete;
	public boolean pendingReplay = false;
	/**
	 * Raised by each playback error; it widens the cache thread's replay threshold.
	 */
	public int errorCount = 0;
	public int lastProgress;
	// 保存播放时的进度用于还原状态
	public int savedPosition;
	public XVideoView videoView;
	public String videoPath;

	public CachedVideoTask(XVideoView videoView, String videoPath) {
		videoView.setPreparedListenerInternal((new VideoPreparedRelay(this)));
		videoView.setErrorListenerInternal((new VideoErrorRelay(this)));
		this.videoView = videoView;
		this.videoPath = videoPath;
	}
}
