/*
 * Shows a tappable voice-clip bubble and plays its clip through the shared AudioPlayer, with one
 * view at a time held in the static current slot. initData binds the clip and, on its first call,
 * registers the view as a player listener. A tap activates the view, then either stops playback or
 * starts it. Player callbacks for start, stop, error and complete become handler messages, so icon
 * changes run on the handler's thread. getDataSource gives the player the key in playingKey;
 * startPlay needs that key before it posts a play message, and otherwise hands the path to
 * ColVoiceFetchTask.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.garbenor.player.AudioPlayer;
import com.garbenor.player.MediaSource;
import com.garbenor.player.PlayerListener;

public class ColVoiceView extends FrameLayout implements View.OnClickListener, PlayerListener, MediaSource,
		Handler.Callback {
	
	/**
	 * The view whose clip was last activated. It is shared by all instances, so activating another
	 * view stops the previous one's player and resets its icon.
	 */
	static ColVoiceView current;

	private Context context;
	
	public ImageView icon;
	private TextView  durationText;
	private View clickView;
	Handler handler;
	/**
	 * Key the player reads through getDataSource. Null means this view has no key yet, so a tap
	 * starts a fetch instead of playing.
	 */
	String playingKey;
	private String audioPath;
	private MediaSource track;
	private AudioPlayer player;
	private final int msgPlay=1;
	private final int msgPrepare=2;
	private final int msgStop=3;
	
	/**
	 * While this is true, startPlay does not start another fetch.
	 */
	boolean busy=false;
	private boolean enabled = true;

	public ColVoiceView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ColVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ColVoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * A null view is ignored. The first activation simply takes the slot. A different view
	 * replaces the current one, and activating the same view again changes nothing.
	 */
	private void activate(ColVoiceView view) {
		if (view!=null) {
			if (current == null) {
				current = view ;			
				current.playingKey = null ;
			} else if (current != view) {
				replaceCurrent(view);
			}
		}
	}

	private void replaceCurrent(ColVoiceView view) {
		resetView(current, true);
		current = view ;
		current.playingKey = null ;
	}

	/**
	 * The stop message passes false because the player has already stopped, so only the icon goes
	 * back to its idle image.
	 */
	private void resetView(ColVoiceView view, boolean isStopPlay) {
		if (isStopPlay) {
			view.player.stop();
		}
		view.icon.setImageResource(R.drawable.zlys_yy3);
	}
	
	private void initViews() {
		View view=inflateLayout();
		icon=(ImageView) view.findViewById(R.id.iv);
		durationText=(TextView) view.findViewById(R.id.tv);
		clickView=view.findViewById(R.id.barVoice);
		
		durationText.setText("");
		
		this.addView(view);
	}
	
	/** Binds the view to a voice clip: its address, its length in seconds, and whether a tap plays it. */
	public void initData(String path, String duration, boolean enabled, ColVoiceView view) {
		// A recycled row that now shows another clip fetches that clip, not the one it played.
		if (!TextUtils.equals(path, audioPath)) {
			playingKey = null;
		}
		audioPath = path;
		this.enabled = enabled;
		durationText.setText(duration == null ? "" : duration + "\"");
		clickView.setTag(view);
		clickView.setOnClickListener(this);
		// The shared player, the clip it plays (this view's fetched file) and the handler for the
		// play, start and stop messages are set up once per view.
		if (player == null) {
			player = AudioPlayer.getInstance();
			player.acquire(context);
			player.addListener(this);
			track = this;
			handler = new Handler(this);
		}
	}

	@Override
	public String getDataSource() {
		return playingKey;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == msgPlay) {
			player.play(track);
		} else if (msg.what == msgPrepare) {
			// This is checked again because the message runs later. If the player has moved to
			// another source by then, the icon is left alone.
			if (isPlaying()) {
				icon.setImageResource(R.drawable.voice_playing_1);
			}
		} else if (msg.what == msgStop) {
			resetView(this, false);
		}
		return true;
	}

	private View inflateLayout() {
		return LayoutInflater.from(context).inflate(
				R.layout.chatting_col_left_audio, null);
	}

	@Override
	public void onStart(MediaSource item) {
		handler.sendEmptyMessage(msgPrepare);
	}

	protected void startPlay(String path, ColVoiceView view) {

		// Play is posted only when a key exists and initData has created the handler. Otherwise,
		// unless busy, the path goes to ColVoiceFetchTask.
		if (playingKey != null && handler != null) {
			handler.sendEmptyMessage(msgPlay);
		}else if(!busy){
			new ColVoiceFetchTask(this).execute(path);
		}
	}
	
	public boolean isPlaying() {
		// initData sets track to this view, so this tells whether the shared player is on this
		// view's clip.
		return player.isCurrentSource(track);
	}
	
	@Override
	public void onStop(MediaSource item) {
		handler.sendEmptyMessage(msgStop);
	}

	@Override
	public void onError(MediaSource item) {
		handler.sendEmptyMessage(msgStop);
	}

	@Override
	public void onComplete(MediaSource item) {	

		handler.sendEmptyMessage(msgStop);
	}

	@Override
	public void onClick(View v) {
		if (v == clickView) {
			if (enabled) {
				// The tag set in initData names the view to activate. The tap then toggles: it
				// stops this clip if it is playing, and starts it if not.
				ColVoiceView view = (ColVoiceView) v.getTag();
				activate(view);
				if (isPlaying()) {
					view.player.stop();
				} else {
					current = view;
					startPlay(audioPath, view);
				}
			}
		}

	}

}
