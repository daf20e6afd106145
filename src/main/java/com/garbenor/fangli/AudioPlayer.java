/*
 * Drives one MediaPlayer at a time through play, pause, resume and stop, with the playing and
 * paused flags mirroring its state. Each play builds, prepares synchronously and starts a fresh
 * player. Stop, completion and error each release the player, null it and clear both flags before
 * the listener hears of it.
 */
package com.garbenor.fangli;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a single audio file and reports duration, completion and errors to a PlaybackListener.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, 
	MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener  {
	private PlaybackListener listener = null;
	private boolean playing = false;
	private boolean paused = false;
	private MediaPlayer mediaPlayer = null;
	private Object userData = null;

	public AudioPlayer() {
		playing = false;
		paused = false;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public boolean isPlaying() {
		return this.playing;
	}

	/**
	 * Returns true once start has run. An IOException or IllegalStateException releases the new
	 * player and returns false, leaving the flags as they were. Other exceptions thrown by
	 * setDataSource pass to the caller.
	 */
	public boolean play(String filePath) {

		try {
			mediaPlayer =  new MediaPlayer();
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			playing = true;
			paused = false;
			
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		return false;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public Object getUserData() {
		return userData;
	}

	// Stops playback, releases resources
	public void stop() {
		if(mediaPlayer !=null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playing = false;
			paused = false;
		}		
	}

	public void resume() {
		if (mediaPlayer != null) {
			// Acts only after a successful pause, because both flags must be set; calling resume
			// while playing or after stop does nothing.
			if (playing && paused) {
				mediaPlayer.start();
				paused = false;
				playing = true;
			}
		}
	}

	public void pause() {
		if (mediaPlayer != null) {
			if (playing && !paused) {
				try {
					// The player's own isPlaying is checked as well, and any exception is
					// swallowed with the flags unchanged, so pause never throws.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						paused = true;
						playing = true;
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	public MediaPlayer getMediaPlayer(){
		return mediaPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playing = false;
			paused = false;
			if (listener != null)
				listener.onPlaybackComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			mediaPlayer.stop();
		} catch (IllegalStateException e) {
		}
		mediaPlayer.release();
		mediaPlayer = null;
		playing = false;
		paused = false;
		if (listener != null)
			listener.onPlaybackError();
		// Returning false makes MediaPlayer also call onCompletion. The player is already null by
		// then, so the listener is not told of completion after an error.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (listener != null)
			listener.onDurationReady(mp.getDuration());
	}

}
