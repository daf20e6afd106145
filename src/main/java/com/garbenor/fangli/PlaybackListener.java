package com.garbenor.fangli;

/**
 * Class is used as a callback to read duration of file and when playback is complete.
 */
public interface PlaybackListener {
	/**
	 * Called once playback ends and the player is released.
	 */
	public void onPlaybackComplete();
	/**
	 * Duration in milliseconds as reported by MediaPlayer.
	 */
	public void onDurationReady(long durationMs);
	public void onPlaybackError();
}
