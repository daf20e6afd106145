/*
 * Plays the video at the "path" extra in a full-screen VideoView, with a seek bar, a play/pause
 * button and a close button. The activity itself is the Runnable that refreshes the seek bar from
 * the player once a second, rescheduling itself until it is removed on pause, completion, error or
 * destroy. A second Runnable hides the control bar five seconds after it is scheduled, and isPost
 * records whether that hide is still pending so run does not queue it twice. Touching the video
 * toggles the bar; finishing playback closes the screen.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.melrolin.kaoyanbang.R;

public class VideoPlayActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, Runnable, View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, View.OnTouchListener {
	
	private VideoView mVideoView;
	private SeekBar mSeekBar;
	private ImageView mBtnPlay;
	private View mViewLoad;
	private LinearLayout mLayoutsb;
	private Runnable mRunnable;
	private String mVideoPath;
	/**
	 * True while a hide of the control bar is queued; mRunnable resets it when it fires.
	 */
	private boolean isPost = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_videoplay);
		mVideoPath = getIntent().getStringExtra("path");
		mRunnable = new Runnable() {
			@Override
			public void run() {
				mLayoutsb.setVisibility(View.GONE);
				isPost = false;
			}
		};

		mVideoView = (VideoView) findViewById(R.id.vv);
		mSeekBar = (SeekBar) findViewById(R.id.sb);
		mBtnPlay = (ImageView) findViewById(R.id.btnPlay);
		mViewLoad = findViewById(R.id.pb);
		mLayoutsb = (LinearLayout) findViewById(R.id.layoutsb);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnTouchListener(this);
		mVideoView.setOnErrorListener(this);
		// Playback is requested at once; the loading view stays up until onPrepared.
		mVideoView.setVideoPath(mVideoPath);
		mVideoView.start();
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.postDelayed(this, 1000);
		mBtnPlay.setOnClickListener(this);
		mBtnPlay.setImageResource(R.drawable.player_btn_pause);
		findViewById(R.id.ivDel).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.stopPlayback();
		mSeekBar.removeCallbacks(this);
	}

	/**
	 * An empty or null path opens nothing.
	 */
	public static void launch(Activity activity, String path) {
		if(!TextUtils.isEmpty(path)) {
			Intent intent = new Intent(activity, VideoPlayActivity.class);
			intent.putExtra("path", path);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
		mBtnPlay.setImageResource(R.drawable.player_btn_play);
		// The refresh is stopped here but not restarted by onResume; it runs again only after the
		// play button or a seek-bar drag.
		mSeekBar.removeCallbacks(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Progress is in milliseconds because run sets the bar's max to the duration and its
			// progress to the position, so it can go straight to seekTo.
			mVideoView.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the timed refresh so it does not move the thumb during a drag, and keeps the bar
		// from hiding mid-drag.
		mSeekBar.removeCallbacks(this);
		mLayoutsb.removeCallbacks(mRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mSeekBar.postDelayed(this, 1000);
		mLayoutsb.postDelayed(mRunnable, 5000);
		isPost = true;
	}

	@Override
	public void run() {
		// For example, at 30,000 ms of a 120,000 ms video, max becomes 120000 and progress 30000.
		mSeekBar.setMax(mVideoView.getDuration());
		mSeekBar.setProgress(mVideoView.getCurrentPosition());
		// Schedules at most one hide, and only while playing with the bar showing, so a paused
		// video keeps its controls.
		if (!isPost && mVideoView.isPlaying()
				&& mLayoutsb.getVisibility() == View.VISIBLE) {
			mLayoutsb.postDelayed(mRunnable, 5000);
			isPost = true;
		}
		mSeekBar.postDelayed(this, 1000);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == mVideoView) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mLayoutsb.getVisibility() == View.GONE) {
					mLayoutsb.setVisibility(View.VISIBLE);
				} else if (mLayoutsb.getVisibility() == View.VISIBLE) {
					mLayoutsb.setVisibility(View.GONE);
				}
			}
		}
		// Returning false leaves the event unconsumed, so it continues to the view's other
		// handlers.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnPlay) {
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mSeekBar.removeCallbacks(this);
				mBtnPlay.setImageResource(R.drawable.player_btn_play);
			} else {
				mVideoView.start();
				mSeekBar.postDelayed(this, 500);
				mBtnPlay.setImageResource(R.drawable.player_btn_pause);
			}
			// Every play/pause press restarts the five-second hide countdown.
			mLayoutsb.removeCallbacks(mRunnable);
			mLayoutsb.postDelayed(mRunnable, 5000);
			isPost = true;
		} else if(id == R.id.ivDel) {
			onBackPressed();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mSeekBar.removeCallbacks(this);
		mSeekBar.setProgress(mSeekBar.getMax());
		mBtnPlay.setImageResource(R.drawable.player_btn_play);
		// The screen closes as soon as playback ends.
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mViewLoad.setVisibility(View.GONE);
		mSeekBar.post(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mViewLoad.setVisibility(View.GONE);
		mSeekBar.removeCallbacks(this);
		// Returning false tells VideoView the error was not handled, so its default error handling
		// still runs.
		return false;
	}
}
