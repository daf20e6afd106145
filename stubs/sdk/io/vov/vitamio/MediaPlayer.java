// Stand-in for Vitamio's MediaPlayer: the platform media player does the decoding and playing.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {
	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	private final android.media.MediaPlayer player = new android.media.MediaPlayer();
	private float speed = 1;

	public MediaPlayer(Context context) {
	}

	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		player.setDataSource(context, uri, headers);
	}

	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	public void prepareAsync() {
		player.prepareAsync();
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void seekTo(long msec) {
		player.seekTo((int) msec);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getDuration() {
		return player.getDuration();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void release() {
		player.release();
	}

	public void setPlaybackSpeed(float speed) {
		this.speed = speed;
	}

	public void setOnPreparedListener(final OnPreparedListener l) {
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			public void onPrepared(android.media.MediaPlayer mp) {
				l.onPrepared(MediaPlayer.this);
			}
		});
	}

	public void setOnCompletionListener(final OnCompletionListener l) {
		player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			public void onCompletion(android.media.MediaPlayer mp) {
				l.onCompletion(MediaPlayer.this);
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener l) {
		player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return l.onError(MediaPlayer.this, what, extra);
			}
		});
	}

	public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
		player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
			public void onSeekComplete(android.media.MediaPlayer mp) {
				l.onSeekComplete(MediaPlayer.this);
			}
		});
	}
}
