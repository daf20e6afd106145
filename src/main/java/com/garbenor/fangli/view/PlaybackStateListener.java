/*
 * Notified when playback resets, and when it starts or stops.
 */
package com.garbenor.fangli.view;

public interface PlaybackStateListener {
	public void onReset();
	public void onPlaybackChanged(boolean start);
}
