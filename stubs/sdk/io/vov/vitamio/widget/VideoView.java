// Stand-in for Vitamio's VideoView: plays a URI through the stand-in MediaPlayer on its surface;
// a source that can't be played ends in the error listener.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	private MediaPlayer player;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnErrorListener onError;
	private MediaPlayer.OnSeekCompleteListener onSeekComplete;
	private MediaController controller;
	private boolean prepared, playWhenPrepared, paused;
	private Uri uri;
	private Map<String, String> headers;
	private long seekWhenPrepared;
	private int layout, quality;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		onSeekComplete = l;
		if (player != null) {
			player.setOnSeekCompleteListener(l);
		}
	}

	public void setMediaController(MediaController controller) {
		this.controller = controller;
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		this.layout = layout;
		requestLayout();
	}

	public void setVideoQuality(int quality) {
		this.quality = quality;
	}

	/** Vitamio takes extra request headers as raw lines under the key "headers". */
	public void setVideoURI(Uri uri, Map<String, String> headers) {
		stopPlayback();
		this.uri = uri;
		this.headers = headers;
		Map<String, String> lines = new HashMap<String, String>();
		if (headers != null && headers.get("headers") != null) {
			for (String line : headers.get("headers").split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					lines.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		}
		player = new MediaPlayer(getContext());
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (onPrepared != null) {
					onPrepared.onPrepared(mp);
				}
				if (seekWhenPrepared != 0) {
					mp.seekTo(seekWhenPrepared);
				}
				if (playWhenPrepared) {
					mp.start();
				}
			}
		});
		if (onCompletion != null) {
			player.setOnCompletionListener(onCompletion);
		}
		if (onSeekComplete != null) {
			player.setOnSeekCompleteListener(onSeekComplete);
		}
		MediaPlayer.OnErrorListener errors = new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				return onError != null && onError.onError(mp, what, extra);
			}
		};
		player.setOnErrorListener(errors);
		try {
			player.setDataSource(getContext(), uri, lines);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				player.setDisplay(getHolder());
			}
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			errors.onError(player, 1, 0);
		}
	}

	public void start() {
		playWhenPrepared = true;
		paused = false;
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		playWhenPrepared = false;
		paused = true;
		if (prepared) {
			player.pause();
		}
	}

	/** After a pause (the background took the surface and its decoder) the video is prepared again where it stood. */
	public void resume() {
		if (paused && uri != null) {
			long at = prepared ? player.getCurrentPosition() : seekWhenPrepared;
			setVideoURI(uri, headers);
			seekWhenPrepared = at;
		}
		start();
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		playWhenPrepared = false;
	}

	public void seekTo(long msec) {
		if (prepared) {
			player.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public long getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
