/*
 * Supplies the string AudioPlayer passes to MediaPlayer.setDataSource when starting or rebuilding
 * playback.
 */
package com.garbenor.player;

public interface MediaSource {
	public abstract String getDataSource();
}
