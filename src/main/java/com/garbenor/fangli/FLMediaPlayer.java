/*
 * Plays one audio file at a time through android.media.MediaPlayer and reports duration, failure
 * and completion to an AudioListener. play builds a fresh player after stop releases the previous
 * one. The playing and pause flags let paush and goOn act only in the matching state. The error
 * and completion callbacks release the player and clear both flags before notifying, so afterwards
 * play must be called again.
 */
package com.garbenor.fangli;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放器
 */
public class FLMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnPreparedListener {

	/**
	 * Null when idle; stop, the failure paths of play, onError and onCompletion each release it
	 * and set it back to null.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Caller-owned value; this class only stores and returns it.
	 */
	private Object tag;

	/**
	 * playing stays true while paused: (true,false) means sounding, (true,true) paused,
	 * (false,false) idle.
	 */
	private boolean playing = false;
	private boolean pause = false;

	// 播放状态监听器
	private AudioListener mAudioLengthListener;

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return pause;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	// 设置音频文件的播放监听器
	public void setOnAudioLenthListener(AudioListener listener) {
		this.mAudioLengthListener = listener;
	}

	// 外部接口
	public boolean play(String mFileName) {
		try {
			// Releases any earlier player, so back-to-back calls never keep two players alive.
			stop();
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setDataSource(mFileName);

			// Synchronous prepare, so start can follow at once; an unreadable file fails here with
			// IOException.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			playing = true;
			pause = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Releases the half-built player so later stop, goOn or paush calls see the idle
			// state.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			return false;
		}
		return true;
	}

	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			playing = false;
			pause = false;
		}
	}

	public void goOn() {
		if (mMediaPlayer != null && playing && pause) {
			mMediaPlayer.start();
			pause = false;
			playing = true;
		}
	}

	public void paush() {
		if (mMediaPlayer != null && playing && !pause) {
			try {
				// Also checks the platform state, so a pause after playback ended on its own
				// changes nothing; exceptions are swallowed with the flags unchanged.
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					pause = true;
					playing = true;
				}
			} catch (Exception e) {
			}
		}
	}

	public MediaPlayer getmMediaPlayer() {
		return mMediaPlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mAudioLengthListener != null)
			mAudioLengthListener.AudioFilePlayMillisecTime(mp.getDuration());
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			// stop can throw in an error state; that is ignored so release still runs.
			mMediaPlayer.stop();
		} catch (IllegalStateException e) {
		}
		mMediaPlayer.release();
		mMediaPlayer = null;
		playing = false;
		pause = false;
		// 通知监听器播放失败
		if (mAudioLengthListener != null)
			mAudioLengthListener.AduioFilePlayFail();
		// Returning false makes MediaPlayer also call onCompletion; mMediaPlayer is already null
		// then, so AudioFilePlayOver is not sent after a failure.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			playing = false;
			pause = false;
			if (mAudioLengthListener != null)
				mAudioLengthListener.AudioFilePlayOver();
		}
	}

	// 获取音频文件的播放毫秒时间接口
	public interface AudioListener {
		// 准备完成，返回时长
		public void AudioFilePlayMillisecTime(long Msec);

		// 失败
		public void AduioFilePlayFail();

		// 播放完毕
		public void AudioFilePlayOver();

	}
}
