/*
 * Receives cache progress percentages, and notice that a cached video's playback stalled.
 */
package com.garbenor.fangli.view;

public interface VideoCacheListener {
	public void onProgress(int progress);
	public void onPlaybackStalled(XVideoView videoView);
}
