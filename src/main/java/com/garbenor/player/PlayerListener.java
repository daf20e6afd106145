/*
 * Receives AudioPlayer playback events; onError may get null when nothing was current.
 */
package com.garbenor.player;

public interface PlayerListener{
	
	abstract void onStart(MediaSource source);
	abstract void onStop(MediaSource source);
	abstract void onError(MediaSource source);
	abstract void onComplete(MediaSource source);
	
}
