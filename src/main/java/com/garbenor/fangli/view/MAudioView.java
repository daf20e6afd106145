/*
 * Records a voice message with a press-and-hold gesture and lets the user play it back before it
 * is saved or deleted. Touch events move a state machine through idle, recording, ready and
 * waiting-for-playback. Each change updates the bubble background and notifies an
 * AudioRecordCallback. Recording uses a com.garbenor.core.AudioRecorder, and playback uses the
 * shared AudioPlayer with an AudioPathProvider track. Event 101 is posted with a code on presses
 * and releases and is also received here, so any code other than 3 ends the wait for playback.
 */
package com.garbenor.fangli.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.R;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.EventCodes;
import com.garbenor.player.AudioPlayer;
import com.garbenor.player.MediaSource;
import com.garbenor.player.PlayerListener;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;

@SuppressLint("NewApi")
public class MAudioView extends FrameLayout implements PlayerListener,EventRunEndListener {
	
	private RelativeLayout bubble;
	private TextView durationText;
	com.garbenor.core.AudioRecorder recorder;
	
	AudioRecordCallback listener;
	/**
	 * Starts idle. A press moves idle to recording. A release moves recording to ready, or back to
	 * idle if the clip is too short. A release while ready moves to waiting-for-playback.
	 */
	int state = 0;
	final int stateIdle=0;
	final int stateRecording=1;
	final int statePlayback=2;
	final int stateWaitPlay=3;
	final int stateFinish=4;
	
	/**
	 * Once a hold passes this limit, the next move event ends the recording.
	 */
	final int maxDurationMs=60000; // millisecond
	
	private long duration;
	private String audioPath;
	AudioPlayer player;
	MediaSource recordTrack;
	private boolean hasRecording = false;
	private long startTime = 0;

	private com.garbenor.core.EventManager eventManager;
	private Context context;
	
	public MAudioView(Context context) {
		super(context);
		this.eventManager  = com.garbenor.core.EventManager.getInstance();
		this.context = context;
		initialize();
	}

	public MAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.eventManager  = com.garbenor.core.EventManager.getInstance();
		this.context = context;
		initialize();
	}

	public MAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.eventManager  = com.garbenor.core.EventManager.getInstance();
		this.context = context;
		initialize();
	}

	private void showRecorded(String audioPath, long duration) {
		// Clips under 900 ms count as no recording, and the view goes back to idle.
		if (duration < 900) {		
			reset();
		} else {
			// Whole seconds, rounded half up by the next step: 2499 ms shows 2" and 2500 ms shows
			// 3".
			int intDuration = (int) duration / 1000;
			if (duration % 1000 >= 500)
				intDuration += 1;

			this.durationText.setText(intDuration + "\"");
			this.audioPath = audioPath;
			this.bubble.setBackgroundResource(R.drawable.linshiyy);
			this.duration = duration;
			this.state = statePlayback;
			// The callback hears onStop only when a clip is kept; reset reports onCancel instead.
			if (listener != null) {
				listener.onStop();
			}
			this.hasRecording = true;
		}
	}

	
	private void initialize() {
		// Registers for event 101 so that onEventRunEnd receives it.
		this.eventManager.addListener(EventCodes.eventId101, this,false);
		this.bubble = (RelativeLayout)createView();
		this.durationText = (TextView)this.bubble.findViewById(R.id.tv_duration);
		this.durationText.setText("");
		
		recorder = com.garbenor.core.AudioRecorder.acquire(this.context);
		recorder.prepare();
		state = stateIdle;
		
		player = AudioPlayer.getInstance();
		player.acquire(this.context);
		player.addListener(this);
		// The track handed to the player. Each isCurrentSource check compares against this same
		// object.
		recordTrack = new AudioPathProvider(this);
		
		this.addView(this.bubble);
	}
	
	private void reset() {
		hasRecording = false;
		// stopRecording is also called when nothing is recording, for example when the storage
		// check fails at press time.
		recorder.stopRecording();
		this.bubble.setBackgroundResource(R.drawable.linshiyy_idle);
		this.durationText.setText("");
		state = stateIdle;
		if (listener != null) {
			listener.onCancel();
		}
	}
	
	private void startPlayback() {
		// The wait lasts until the player reports stop, error or completion, or until event 101
		// arrives with a code other than 3.
		state = stateWaitPlay;
		player.setEarpieceMode(true);
		player.play(recordTrack, false);
		if (listener != null) {
			listener.onPause();
		}
		this.bubble.setBackgroundResource(R.drawable.linshiyy_press);
	}
	
	/**
	 * Drops the listener and cancels the recorder, then removes this view from the shared player
	 * and releases the player.
	 */
	protected void release() {
		
		hasRecording = false;
		duration = 0;
		listener = null;
		try{
			if(recorder != null){
				recorder.cancel();
			}
		}catch(NullPointerException e){
				e.printStackTrace();
				listener = null;
				if (this.player != null) {
					player.removeListener(this);
					player.release();
				}
		}
		listener = null;
		if (this.player != null) {
			player.removeListener(this);
			player.release();
		}
	}
	
	@Override
	public void onStart(MediaSource item) {
		// Only a start that arrives while the view is ready reports onPause.
		if (listener != null && state == statePlayback) {
			listener.onPause();
		}
	}
	
	public void setListener(AudioRecordCallback listener){
		this.listener = listener;
	}
	
	public void refreshPlayback(boolean isStopPlay) {
		
		// With isStopPlay false (a tap while waiting), the player is stopped first. With true, the
		// call came from a player callback.
		if (player!=null && player.isCurrentSource(recordTrack) && !isStopPlay) {
			player.stop();
		}
		// The view returns to ready only while the player still names this track; otherwise the
		// state is left as it is.
		if (player.isCurrentSource(recordTrack)) {
			state = statePlayback;
			if (bubble != null) {
				bubble.setBackgroundResource(R.drawable.linshiyy);
			}
			if (listener != null) {
				listener.onResume();
			}
		}
	}
	
	protected View createView() {
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		return inflater.inflate( R.layout.chatting_right_audio, null);
	}
	
	@Override
	public void onStop(MediaSource item) {
		// Ignored unless this view is waiting for playback. refreshPlayback then checks that the
		// player is still on this track.
		if(state == stateWaitPlay){
			refreshPlayback(true);
		}
		
	}
	
	public void cancelRecord(){
		
		hasRecording = false;
		duration = 0;
		recorder.cancel();
		state = stateIdle;
		this.bubble.setBackgroundResource(R.drawable.linshiyybj);
		this.durationText.setText("");
		// Unlike reset, which reports onCancel, this reports onComplete. A listener must be set
		// before this is called.
		listener.onComplete();
		
	}

	@Override
	public void onError(MediaSource item) {
		if(state == stateWaitPlay){
			refreshPlayback(true);
		}
		
	}
	
	public void startRecord(){
		
		this.bubble.setBackgroundResource(R.drawable.linshiyybj);
		recorder.prepare();
		this.durationText.setText("");
		this.state = stateRecording;
		if (listener != null) {
			listener.onStart();
		}
		// The wall-clock start of the hold, which release and move handling compare with the
		// current time.
		this.startTime = System.currentTimeMillis();

	}
	
	@Override
	public void onComplete(MediaSource item) {
		if(state == stateWaitPlay){
			refreshPlayback(true);
		}
		
	}
	
	public void deleteRecord(){
		
		if (player != null) {
			player.stop();
		}
		// Deletes the file whose path showRecorded stored; a missing file is skipped.
		if (audioPath != null) {
			File f = new File(audioPath);
			if (f.exists()) {
				f.delete();
			}
		}
		
		state = stateIdle;
		this.bubble.setBackgroundResource(R.drawable.linshiyy_idle);
		this.durationText.setText("");
		hasRecording = false;
		
	}
	
	public void markPreview(){
		state = statePlayback;
		if (bubble != null) {
			bubble.setBackgroundResource(R.drawable.linshiyy);
		}
		if (listener != null) {
			listener.onResume();
		}

	}
	
	public long getDuration(){
		// A discarded or never-made recording reports 0, whatever duration is stored.
		if(!hasRecording){
			return 0;
		}else{
			return duration;
		}
	}
	
	/**
	 * Returns null when nothing was kept. Otherwise it copies the recording to
	 * cache/audios/<millis>.amr and returns that path.
	 */
	public String saveRecording(){
		
		if (!hasRecording){
			return null;
		}
		
		String recordedPath = recorder.getRecordedContent();

		File audioFile = new File(DensityUtils.getCachePath(CoreApplication.getInstance()) + File.separator + "audios");
		audioFile= new File(audioFile.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".amr");
		FileUtils.copyFile(audioFile.getAbsolutePath(), recordedPath);

		return audioFile.getAbsolutePath();

	}

	public boolean isSdCardMounted(){
		// When storage is not mounted, a toast is shown and the press resets instead of recording.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			ToastUtils.showToast(R.string.AlSentOfaFactoryinaPlace);
			return false;
		}
	}

	@Override
	public void onEventRunEnd(EventMessage e) {
		if(e.getCode()==EventCodes.eventId101 ){

			int i=(Integer)e.getArg(0);
			// Code 3 is what this view posts when its own playback starts, so only other codes end
			// the wait and bring the view back to ready.
			if(i!=3 && state == stateWaitPlay){
				markPreview();
			}
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (state == stateIdle) {
				player.stop();
				// Event 101 codes posted here: -1 on a press, 4 when a recording is released or
				// cancelled, and 3 when playback starts.
				this.eventManager.postEvent(EventCodes.eventId101, new Object[]{-1});
				if(isSdCardMounted()){
					recorder.startRecording();
					startRecord();
				}else{
					reset();
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (state == stateRecording) {
				this.eventManager.postEvent(EventCodes.eventId101, new Object[]{4});
				// Two checks apply. Both the wall-clock hold and the recorder's elapsed time must
				// reach 900 ms. A short hold shows a toast; a short recording only resets.
				if (System.currentTimeMillis() - startTime > 900) {
					long duration = recorder.getElapsedMs();
					recorder.stopRecording();
					if (duration < 900) {
						reset();
					} else {
						showRecorded(recorder.getRecordedContent(), duration);
					}
				} else {
					ToastUtils.showToast(R.string.less_than_nine);
					reset();
				}
			} else if (state == statePlayback) {
				this.eventManager.postEvent(EventCodes.eventId101, new Object[]{3});
				startPlayback();
			}else if (state == stateWaitPlay) {
				// A tap while waiting stops this view's own playback and returns to ready.
				refreshPlayback(false);;
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			if (state == stateRecording) {
				this.eventManager.postEvent(EventCodes.eventId101, new Object[]{4});
				reset();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (state == stateRecording && recorder!=null) {
				// Past the limit, the recording ends and is kept as if released. Otherwise the
				// current volume is passed to the callback.
				if (System.currentTimeMillis() - startTime > maxDurationMs) {
					long recordingDuration = recorder.getElapsedMs();
					// reach limit duration, should stop recording
					recorder.stopRecording();
					showRecorded(recorder.getRecordedContent(), recordingDuration);
					Toast.makeText(context, context.getString(R.string.last_10_seconds), Toast.LENGTH_SHORT).show();
				} else {
					double volume = recorder.getVolume();
					if (listener != null) {
						listener.onVolumeChanged(volume);
					}
				}
			}
		}
		// Returning true consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

}
