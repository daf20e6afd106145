/*
 * Plays a voice clip through the shared AudioPlayer instance, showing its duration and a speaker
 * icon. bind must run before any tap: it checks the URL, registers for MEDIA_STATE events when
 * clickable, acquires the player, and creates the clip's MediaSource and the handler that player
 * callbacks post state messages to. The static currentPlaying holds the view whose clip was last
 * started, so starting another view first resets the old one and stops the player. stopPlaying
 * undoes the registrations made by bind.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.player.AudioPlayer;
import com.garbenor.player.MediaSource;
import com.garbenor.player.PlayerListener;

public class VoiceView extends FrameLayout implements
		View.OnClickListener,PlayerListener, EventRunEndListener {

	ProgressBar progressBar;
	ImageView iconView;
	AudioPlayer audioPlayer;
	EventManager eventManager;
	Handler handler;
	private Context context;
	private TextView durationText;
	private View clickArea;
	MediaSource audioTask;
	String playingKey;
	private String audioUrl;
	/**
	 * Message codes posted to the handler: ready, playing and stopped.
	 */
	private final int stateReady = 1;
	private final int statePlaying = 2;
	private final int stateStopped = 3;
	boolean loadFailed;
	int playState;
	private boolean enabled;
	private boolean canClick;
	private String durationLabel;
	/**
	 * Shared by all instances; null until a view is tapped and again after stopPlaying.
	 */
	static VoiceView currentPlaying;
	private final int delayMillis = 500;

	public VoiceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.loadFailed = false;
		this.playState = 0;
		this.enabled = true;
		this.canClick = true;
		this.context = context;
		initViews();
	}

	public VoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.loadFailed = false;
		this.playState = 0;
		this.enabled = true;
		this.canClick = true;
		this.context = context;
		initViews();
	}

	public VoiceView(Context context) {
		super(context);
		this.loadFailed = false;
		this.playState = 0;
		this.enabled = true;
		this.canClick = true;
		this.context = context;
		initViews();
	}

	/**
	 * A numeric string gets a double quote appended as a seconds mark, so "12" becomes 12";
	 * anything that fails to parse becomes 0".
	 */
	private String formatDuration(String seconds) {
		try {
			 Integer.parseInt(seconds);
		} catch (Exception ex) {
			ex.printStackTrace();
			return "0\"";
		}
		return seconds + "\"";
	}

	private void stopView(VoiceView view,boolean stopPlayer) {
		if (stopPlayer)
				view.audioPlayer.stop();
		// With stopPlayer false only the icon returns to audio_speaker_01 and the player keeps
		// running.
		view.iconView.setImageResource(R.drawable.audio_speaker_01);
	}

	private boolean isValidUrl(String url) {
		// Accepts absolute local paths starting with a slash or strings starting with http:; a
		// null URL or one starting with https: fails, and bind then hides the view.
		return (url != null)
				&&( url.startsWith("/") || isHttpUrl(url));
	}

	private boolean isHttpUrl(String url) {
		return (url != null)
				&& (url.length() >= 5)
				&& (url.startsWith("http:"));
	}
	
	private void initViews(){
		
		View view = inflateLayout();
		this.iconView = ((ImageView) view.findViewById(R.id.voice_play_icon));
		this.durationText = ((TextView) view.findViewById(R.id.voice_duration));
		this.clickArea = view.findViewById(R.id.voice_icon_wrap);
		this.progressBar = ((ProgressBar) view
				.findViewById(R.id.voice_play_progress_bar));
		this.durationText.setText("");
		addView(view);
		
	}

	private View inflateLayout() {

		return LayoutInflater.from(this.context).inflate(
				R.layout.voice_view_playback, null);
	}

	private void requestPlay(VoiceView view) {
		// First play sets currentPlaying; a tap on a different view stops the previous one through
		// switchPlaying; a tap on the same view changes nothing. Clearing playingKey sends the
		// next startPlayback through VoiceDownloadTask instead of the ready message.
		if (view != null) {
			if (currentPlaying == null) {
				currentPlaying = view;
				currentPlaying.playingKey = null;
			} else if (currentPlaying != view) {
				currentPlaying.switchPlaying(view);
			}
		}
	}

	private void switchPlaying(VoiceView view) {
		currentPlaying.stopView(currentPlaying, true);
		currentPlaying = view;
		currentPlaying.playingKey = null;
	}

	private void initHandler(VoiceView view) {
		if (this.handler == null)
			this.handler = new VoicePlaybackHandler(this, view);
	}

	public void stopPlaying() {
		if (this.audioPlayer != null) {
			// Stops the player only when it is playing this view's clip, then drops the listener
			// and releases what bind acquired; currentPlaying is cleared whichever view it held.
			if (this.audioPlayer.isCurrentSource(this.audioTask))
				this.audioPlayer.stop();
			this.audioPlayer.removeListener(this);
			this.audioPlayer.release();
		}
		if (this.eventManager != null) {
			this.eventManager.removeListener(EventCodes.MEDIA_STATE, this);
			this.eventManager = null;
		}
		currentPlaying = null;
	}

	@Override
	public void onStart(MediaSource paramMediaSource) {
		// Every view bound to the shared player hears each start; only the one whose clip started
		// runs the animation.
		if (paramMediaSource == this.audioTask)
			this.handler.sendEmptyMessage(statePlaying);
	}
	
	protected void startPlayback(String audioUrl, VoiceView view) {
		// A known playingKey with a handler replays at once via the ready message; otherwise the
		// clip is downloaded unless loadFailed is set.
		if ((this.playingKey != null) && (this.handler != null)) {
			this.handler.sendEmptyMessage(stateReady);
		} else if (!this.loadFailed) {
				new VoiceDownloadTask(this).execute(audioUrl);
		}
	}
	
	
	public void bind(String audioUrl, String seconds,
			boolean clickable, VoiceView view) {
		this.enabled = clickable;
		if (!(isValidUrl(audioUrl))) {
			view.setVisibility(View.GONE);
		} else {
			if (clickable) {
				// Only clickable views listen for MEDIA_STATE events and take taps; the tag lets
				// onClick find the view bound here.
				this.eventManager = EventManager.getInstance();
				this.eventManager.addListener(EventCodes.MEDIA_STATE, this,
						false);
				this.clickArea.setOnClickListener(this);
				this.clickArea.setTag(view);
			}
			this.audioUrl = audioUrl;
			this.durationLabel = formatDuration(seconds);
			this.durationText.setText(this.durationLabel);
			view.setVisibility(View.VISIBLE);
			this.audioPlayer = AudioPlayer.getInstance();
			this.audioPlayer.acquire(this.context);
			this.audioPlayer.addListener(this);
			this.audioTask = new VoicePathProvider(this);
			initHandler(view);
		}
	}

	public void stopCurrent(boolean isPlaying) {
		if (currentPlaying != null)
			stopView(currentPlaying, isPlaying);
	}

	public void stopCurrentPlayer() {
		if (currentPlaying != null)
			stopView(currentPlaying, true);
	}

	@Override
	public void onStop(MediaSource paramMediaSource) {
		// Unlike onStart, the stop, error and completion callbacks do not check the source, so
		// every bound view posts a stopped message after the delay.
		this.handler.sendEmptyMessageDelayed(stateStopped, delayMillis);
	}

	@Override
	public void onError(MediaSource paramMediaSource) {
		this.handler.sendEmptyMessageDelayed(stateStopped, delayMillis);
	}

	public boolean isPlaying() {
		return this.audioPlayer.isCurrentSource(this.audioTask);
	}

	@Override
	public void onComplete(MediaSource paramMediaSource) {
		this.handler.sendEmptyMessageDelayed(stateStopped, delayMillis);
	}

	@Override
	public void onClick(View view) {
		if ((this.canClick) && (view == this.clickArea) && (this.enabled)) {
			// If this view's clip is the player's current source the tap stops it; otherwise the
			// tapped view becomes currentPlaying and playback starts.
			VoiceView vivew = (VoiceView)view.getTag();
			requestPlay(vivew);
			if (isPlaying()) {
				vivew.audioPlayer.stop();
			} else {
				currentPlaying = vivew;
				startPlayback(this.audioUrl, vivew);
			}
		}
	}

	@Override
	public void onEventRunEnd(EventMessage message) {
		if (message.getCode() == EventCodes.MEDIA_STATE) {
			 int code = (Integer) message.getArg(0);
			// Positive codes other than 2 reset the playing icon without stopping the player and
			// allow taps again; negative codes block taps; 0 and 2 change nothing. So code 1
			// re-enables and code -1 disables.
			if (code != 2 && code > 0) {
				stopCurrent(false);
				this.canClick = true;
			} else if (code < 0) {
				this.canClick = false;
			}
		}
	}
	
}
