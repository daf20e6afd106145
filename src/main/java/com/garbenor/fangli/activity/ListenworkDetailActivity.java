/*
 * Loads one listening exercise by id, fetches its reference audio, and lets the user read the text
 * aloud sentence by sentence while a speech engine scores each recording. onCreate pushes
 * getListenWork, and onEventRunEnd routes each result: bindData, download, engine ready, speech
 * score, upload, then submit. Each score is added to recordingScore and its audio appended to one
 * "result" wav, which can be played back and uploaded. The static mode decides which of three
 * Scrollers drives a progress ring in run(), which reposts itself on the UI thread while active.
 * finishRecording advances sentenceIndex before the score arrives, so the failure paths step it
 * back.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.AudioPaths;
import com.garbenor.fangli.AudioPlayer;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.PlaybackListener;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.view.PlayButton;
import com.garbenor.chat.AppContext;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.FileUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenworkDetailActivity extends BaseActivity 
		implements View.OnClickListener,PlaybackListener,Runnable{
	
	/**
	 * Mode flags for which control owns the audio player and progress loop; mode starts at 0, so
	 * run() and onPlaybackComplete ignore everything until a button sets it.
	 */
	private static int MODE_ORIGINAL = 1;
	private static int MODE_RECORD = 2;
	private static int MODE_PLAYBACK = 4;
	/**
	 * Static, so a new instance of this screen starts with whatever mode the previous one left.
	 */
	private static int mode = 0;
	
	private com.quavador.android.HelloStreamHelper speechEngine;
	private AudioPlayer audioPlayer;
	private String workId;
	private ListenWorkItem work;
	private String[] sentences;
	/**
	 * -1 means nothing highlighted yet; showNextSentence increments it before highlighting, so the
	 * first call selects sentence 0.
	 */
	private int sentenceIndex = -1;
	/**
	 * Running sum of the engine's "overall" scores; both the displayed and the submitted score are
	 * this divided by sentences.length.
	 */
	private int recordingScore = 0;
	/**
	 * Cleared by finishRecording while a score is pending; onRecordClick will not start a new
	 * recording until speechResult or speechError sets it back.
	 */
	private boolean recordingEnabled = true;
	/**
	 * Set by resetRecording when it stops an active recording; the next successful speechResult
	 * then wipes all progress and restarts at sentence 0.
	 */
	private boolean finishAfterScore = false;
	/**
	 * Duration in ms from onDurationReady, used to rescale a Scroller when paused audio resumes.
	 */
	private int duration;
	private int position;
	/**
	 * The Scrollers serve only as linear timers from 0 to 100; getCurrX is the ring progress in
	 * percent.
	 */
	private Scroller recordScroller;
	private Scroller playbackScroller;
	private Scroller originalScroller;
									
	private TextView titleText;
	private ProgressBar originalProgress;
	private PlayButton originalPlayButton;
	private TextView sentenceText;
	private FrameLayout progressContainer;
	private ProgressBar recordProgress;
	private PlayButton recordButton;
	private Button retryButton;
	private Button giveUpButton;
	private FrameLayout resultContainer;
	private ImageView stateIcon;
	private ImageView avatarImage;
	private PlayButton playbackButton;
	private TextView scoreText;
	private Button submitButton;
	
	public static void start(Activity activity, String workId) {
		Intent intent = new Intent(activity, ListenworkDetailActivity.class);
		intent.putExtra("work_id", workId);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.i("ACTIVITY", getClass().getName());
		
		// Each branch calls super.onCreate exactly once; a missing or empty work id finishes the
		// screen without loading anything.
		if (getIntent().hasExtra("work_id")) {
			workId = getIntent().getStringExtra("work_id");
			if (TextUtils.isEmpty(workId)) {
				super.onCreate(savedInstanceState);
				finish();
			} else {
				// Event listeners are registered before the load event is pushed below, so the
				// answer to getListenWork is received.
				speechEngine = com.quavador.android.HelloStreamHelper.getInstance(AppContext.getInstance().getContext());
				audioPlayer = new AudioPlayer();
				audioPlayer.setListener(this);
				addAndManageEventListener(EventCodes.speechPermissionDenied);
				addAndManageEventListener(EventCodes.speechEngineReady);
				addAndManageEventListener(EventCodes.speechError);
				addAndManageEventListener(EventCodes.speechResult);
				super.onCreate(savedInstanceState);
				// initViews has to follow super.onCreate, because the views it looks up only exist
				// after the layout has been set.
				initViews();
				speechEngine.onCreate(this);
				pushEvent(EventCodes.getListenWork, workId);
				recordScroller = new Scroller(this, new LinearInterpolator());
				playbackScroller = new Scroller(this, new LinearInterpolator());
				originalScroller = new Scroller(this,new LinearInterpolator());
				// Recordings are appended to this file, so any leftover from an earlier session is
				// removed before the first sentence.
				FileUtils.deleteFile(AudioPaths.workRecordAudioPath("result"));
			}
		} else {
			super.onCreate(savedInstanceState);
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		FileUtils.deleteFile(AudioPaths.workRecordAudioPath("result"));
		super.onDestroy();
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.getListenWork && event.isSuccess()) {
			work = (ListenWorkItem) event.getValueAt(0);
			bindData();
		}else if(event.getCode() == EventCodes.downloadListenAudio && work!=null && 
				work.audioUrl.equals(event.getArg(0))){
			if(event.isSuccess()){
				originalProgress.setVisibility(View.GONE);
				originalPlayButton.setVisibility(View.VISIBLE);
			}else{
				ToastUtils.showToast(R.string.fangli_listenwork_detail_toast_audio_download_failed);
			}
		}else if (event.getCode() == EventCodes.speechEngineReady) {
			// Both this handler and bindData check the work and the engine, so the record button
			// appears whichever one finishes last.
			if (work!=null && !TextUtils.isEmpty(work.content) 
					&& speechEngine.hasEngin()) {
				recordButton.setVisibility(View.VISIBLE);
				recordProgress.setVisibility(View.GONE);
			}
		}else if (event.getCode() == EventCodes.speechPermissionDenied) {
			ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_permission_denied);
		}else if (event.getCode() == EventCodes.speechError) {
			ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_speech_error);
			// If still recording, finishRecording's showNextSentence advances again and the index
			// ends unchanged; if the recording had already stopped, this undoes the earlier
			// advance so the same sentence is recorded again.
			sentenceIndex--;
			finishRecording();
			dismissXProgressDialog();
			recordingEnabled = true;
		}else if (event.getCode() == EventCodes.speechResult) {
			dismissXProgressDialog();
			recordingEnabled = true;
			try {
				// Arg 0 is the engine's JSON result and arg 1 the path of the audio appended to
				// the result wav.
				if (((JSONObject)event.getArg(0)).has("result") &&
					((JSONObject)event.getArg(0)).getJSONObject(
						"result").has("overall")) {
					recordingScore += ((JSONObject)event.getArg(0))
						.getJSONObject("result").getInt("overall");
					// Divides by the total sentence count, not the number scored so far: with 3
					// sentences and scores 90 and 80, the integer result shown is 170/3 = 56.
					scoreText.setText(recordingScore/sentences.length + 
							getString(R.string.fangli_listenworkdetail_text_recording_score));
					AppUtils.appendWavFile(
							AudioPaths.workRecordAudioPath("result"), 
							(String)event.getArg(1));
					// A reset was requested during recording: this score and audio are discarded
					// along with everything else, and practice restarts from sentence 0.
					if (finishAfterScore) {
						finishAfterScore = false;
						giveUpButton.setVisibility(View.GONE);
						resultContainer.setVisibility(View.GONE);
						scoreText.setVisibility(View.INVISIBLE);
						submitButton.setVisibility(View.GONE);
						retryButton.setVisibility(View.GONE);
						progressContainer.setVisibility(View.VISIBLE);
						recordButton.setProgress(0);
						recordButton.setBackgroundResource(
								R.drawable.stop_green);
						FileUtils.deleteFile(
								AudioPaths.workRecordAudioPath("result"));
						recordingScore = 0;
						sentenceIndex = -1;
						showNextSentence();
						dismissXProgressDialog();
					}
					// Returning skips the error handling below, which is reached only when
					// "overall" is missing or parsing or appending threw.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_speech_error);
			// Same index rollback as speechError.
			sentenceIndex--;
			finishRecording();
		}else if (event.getCode() == EventCodes.uploadRecordAudio) {
			if (event.isSuccess()) {
				// The submit event carries the work id, the average score as text, and the first
				// value returned by the upload.
				pushEvent(EventCodes.submitListenWork,workId,
						"" + (recordingScore/sentences.length), 
						event.getValueAt(0));
			} else {
				ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_submit_error);
			}
		}else if (event.getCode() == EventCodes.submitListenWork) {
			if (event.isSuccess()) {
				ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_submit_done);
				finish();
			} else {
				ToastUtils.showToast(R.string.fangli_listenworkdetail_toast_submit_failed);
			}
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.activity_listenwork_detail;
		config.showTitleBar = true;
	}
	
	/**
	 * Click listeners are attached only once the work has arrived, so taps on any control before
	 * that do nothing.
	 */
	protected void bindData() {
		if (work != null) {
			titleText.setText(work.title);
			originalPlayButton.setOnClickListener(this);
			recordButton.setOnClickListener(this);
			retryButton.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			giveUpButton.setOnClickListener(this);
			resultContainer.setOnClickListener(this);
			stateIcon.setOnClickListener(this);
			playbackButton.setOnClickListener(this);
			// A cached copy of the audio shows the play button at once; otherwise a download
			// starts, and the button appears in onEventRunEnd.
			if (!TextUtils.isEmpty(work.audioUrl) && FileUtils.exists(
					AudioPaths.audioPath(work.audioUrl))) {
				originalProgress.setVisibility(View.GONE);
				originalPlayButton.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(work.audioUrl)){
				pushEvent(EventCodes.downloadListenAudio, work.audioUrl, 
						AudioPaths.audioPath(work.audioUrl),null, null, null);
			}else{
				ToastUtils.showToast(R.string.fangli_listenwork_detail_toast_audio_not_ready);
			}
			if(!TextUtils.isEmpty(work.content)) {
				// The content is filtered byte by byte with the platform default charset; each
				// accepted byte is cast to a char on its own, so a character encoded in several
				// bytes is never rebuilt as one char.
				StringBuffer sb = new StringBuffer();
				byte[] temp = work.content.getBytes();
				for (byte d : temp) {
					if (AppUtils.isAllowedChar(d)) {
						sb.append((char) d);
					}
				}
				// Each non-overlapping pair of newlines becomes one, so three newlines still leave
				// two, and split then yields an empty sentence between them.
				work.content = sb.toString().replace("\n\n", "\n");
				sentences = work.content.split("\n");
				this.showNextSentence();
				if (speechEngine.hasEngin()) {
					recordProgress.setVisibility(View.GONE);
					recordButton.setVisibility(View.VISIBLE);
				}
			}
			// 首次进入页面展示提示对话框
			if (SettingsStore.getBoolean2(this, SettingsStore.firstUserListenKey, true)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.fangli_listenworkdetail_text_first_use_warning);
				builder.setPositiveButton(R.string.fangli_listenworkdetail_btn_ok, null);
				builder.create().show();
				SettingsStore.putBoolean2(this, SettingsStore.firstUserListenKey, false);
			}
		}
	}
	
	/**
	 * Bounds the index only from above; callers reach it after showNextSentence has moved the
	 * index off -1.
	 */
	protected boolean hasCurrentSentence() {
		return sentences != null && sentences.length > sentenceIndex;
	}
	
	/**
	 * Estimates the time in seconds for the current sentence by counting space-separated pieces
	 * after punctuation becomes spaces, e.g. "Hello, world." gives "Hello", "", "world" (trailing
	 * empties dropped), so 3 × 1.2 + 0.5 = 4.1, which becomes 4.
	 */
	protected int estimateDuration() {
		int t = 0;
		if (hasCurrentSentence()) {
			String sentence = sentences[sentenceIndex];
			sentence = sentence.replace(',', ' ').replace('.', ' ').replace('?', ' ')
					.replace('!', ' ').replace('，', ' ').replace('。', ' ')
					.replace('？', ' ').replace('！', ' ');
			String[] words = sentence.split(" ");
			if (words != null && words.length != 0) {
				t = sentence.split(" ").length;
				return (int) (t * 1.2 + 0.5);
			} else {
				// Reached when the sentence is made only of spaces and punctuation, since split
				// then returns an empty array.
				return 1;
			}
		} else {
			return 0;
		}
	}
	
	protected String currentSentence() {
		return hasCurrentSentence() ? sentences[sentenceIndex] : "";
	}
	
	/**
	 * Either moves the highlight to the next sentence or, after the last one, keeps the index
	 * there and switches to the result panel.
	 */
	protected void showNextSentence() {
		if (sentences.length == 0) {
			progressContainer.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
		} else {
			if (sentences.length > sentenceIndex + 1) {
				sentenceIndex ++;
				int start = 0;
				// Offsets into work.content add 1 per sentence for the newline that split removed:
				// for "Hi\nGo on" at index 1, start = 3 and end = 8.
				for (int i=0; i<sentenceIndex; ++i) {
					start += sentences[i].length()+1;
				}
				int end = start + sentences[sentenceIndex].length();
				SpannableString ss = new SpannableString(work.content);
				ss.setSpan(new ForegroundColorSpan(Color.rgb(0,94,166)), 
						start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				sentenceText.setText(ss);
			} else {
				resultContainer.setVisibility(View.VISIBLE);
				stateIcon.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.start_green);
				playbackButton.setVisibility(View.VISIBLE);
				playbackButton.setProgress(0);
				submitButton.setVisibility(View.VISIBLE);
				scoreText.setVisibility(View.VISIBLE);
				progressContainer.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				sentenceText.setText(work.content);
			}
		}
	}
	
	protected void pauseOriginalAudio(){
		audioPlayer.pause();
	}
	
	/**
	 * When resuming, the ring restarts from the current position: duration 10000 and position 2500
	 * give start 25, scrolling the remaining 75 over 7500 ms. A fresh play waits for
	 * onDurationReady instead.
	 */
	protected void playOriginalAudio(){
		if (audioPlayer.isPaused()) {
			audioPlayer.resume();
			position = audioPlayer.getMediaPlayer().getCurrentPosition();
			originalScroller.forceFinished(true);
			int start = (int) ((double) position / duration * 100.0 + 0.5);
			originalScroller.startScroll(start, 0, 100 - start,
					0, duration - position);
			// The post only schedules run() on the UI thread; run() picks the ring to update from
			// mode.
			playbackButton.post(this);
		}else{
			audioPlayer.play(AudioPaths.audioPath(work.audioUrl));
		}
	}
	
	protected void stopPlayback(){
		audioPlayer.stop();
		originalPlayButton.setProgress(0);
		originalPlayButton.setBackgroundResource(
				R.drawable.stop_blue);
	}
	
	protected void togglePlayback() {
		// Coming from record or playback mode, stops the recording and the player and resets their
		// rings before the original audio takes over.
		if(mode!=MODE_ORIGINAL){
			finishRecording();
			stopAudioPlayer();
			recordButton.setProgress(0);
			playbackButton.setProgress(0);
			stateIcon.setImageResource(R.drawable.start_green);
		}
		mode = MODE_ORIGINAL;
		// The background is set before the call, to the one matching the state the audio enters.
		if (audioPlayer.isPlaying() && !audioPlayer.isPaused()) {
			originalPlayButton.setBackgroundResource(
					R.drawable.stop_blue);
			pauseOriginalAudio();
		} else {
			originalPlayButton.setBackgroundResource(
					R.drawable.play_blue);
			playOriginalAudio();
		}
	}
	
	/**
	 * The retry button also lands here; mode is set first so run() updates the record ring.
	 */
	protected void onRecordClick() {
		mode = MODE_RECORD;
		recordButton.setProgress(0);
		if (speechEngine.isRecording()) {
			finishRecording();
		} else if (recordingEnabled) {
			beginRecording();
		}
	}
	
	protected void beginRecording() {
		if (hasCurrentSentence()) {
			recordButton.setBackgroundResource(
					R.drawable.recording);
			retryButton.setVisibility(View.GONE);
			giveUpButton.setVisibility(View.GONE);
			// The ring fills over the estimated reading time; when the Scroller ends, run() calls
			// finishRecording, which stops the recording automatically.
			recordScroller.startScroll(0, 0, 100, 0, 
					estimateDuration() * 1000);
			recordButton.post(this);
			speechEngine.startRecord(
					AudioPaths.workRecordAudioPath("temp"),
					currentSentence());
		}
		// Runs even when there is no current sentence, so the original audio is always stopped.
		stopPlayback();
	}
	
	/**
	 * Does nothing unless the engine is recording. Otherwise it blocks new recordings and shows a
	 * progress dialog until the score event, and moves on to the next sentence before the score is
	 * known.
	 */
	protected void finishRecording() {
		if (speechEngine.isRecording()) {
			// show retry button when stop recording
			retryButton.setVisibility(View.VISIBLE);
			giveUpButton.setVisibility(View.VISIBLE);
			recordButton.setBackgroundResource(
					R.drawable.stop_green);
			speechEngine.stopRecord();
			recordButton.setProgress(0);
			recordingEnabled = false;
			showXProgressDialog();
			showNextSentence();
		}
	}
	
	protected void pauseRecordedAudio(){
		stateIcon.setImageResource(R.drawable.start_green);
		audioPlayer.pause();
	}
	
	/**
	 * Clears the state icon while the recorded audio plays; the resume math matches
	 * playOriginalAudio.
	 */
	protected void playRecordedAudio(){
		stateIcon.setImageResource(0);
		if (audioPlayer.isPaused()) {
			audioPlayer.resume();
			position = audioPlayer.getMediaPlayer().getCurrentPosition();
			playbackScroller.forceFinished(true);
			int start = (int) ((double) position / duration * 100.0 + 0.5);
			playbackScroller.startScroll(start, 0, 100 - start, 0,
					duration - position);
			playbackButton.post(this);
		}else{
			audioPlayer.play(AudioPaths.workRecordAudioPath("result"));
		}
	}
	
	protected void togglePlaybackRecord(){
		if(mode!=MODE_PLAYBACK){
			stopPlayback();
		}
		mode = MODE_PLAYBACK;
		if (audioPlayer.isPlaying() && !audioPlayer.isPaused()) {
			pauseRecordedAudio();
		}else{
			playRecordedAudio();
		}
	}
	
	@Override
	public void onBackPressed() {
		stopPlayback();
		finishRecording();
		stopAudioPlayer();
		recordButton.setProgress(0);
		playbackButton.setProgress(0);
		stateIcon.setImageResource(R.drawable.start_green);
		showYesNoDialog(R.string.fangli_listenworkdetail_text_quit_warning, 
				R.string.Confirm,
				R.string.fangli_alert_dialog_cancel, 
				new ListenworkDetailFinishListener(this));
	}
	
	@Override
	public void onClick(View v) {
		if(v == originalPlayButton){
			togglePlayback();
		}else if (v == recordButton || v == retryButton) {
			onRecordClick();
		}else if(v == giveUpButton){
			showYesNoDialog(R.string.fangli_listenworkdetail_text_retry_warning, 
					R.string.Confirm,
					R.string.fangli_alert_dialog_cancel, 
					new ListenworkDetailConfirmListener(this));
		}else if(v == submitButton){
			// A work with status "1" asks for confirmation first; any other status uploads at
			// once.
			if("1".equals(work.status)){
				showYesNoDialog(R.string.fangli_listenworkdetail_text_submit_warning, 
						R.string.Confirm,
						R.string.fangli_alert_dialog_cancel, 
						new ListenworkDetailRetryListener(this));
			}else{
				submitAnswer();
			}
		}else if (v == resultContainer || v == stateIcon || v == playbackButton) {
			togglePlaybackRecord();
		}
	}
	
	@Override
	public void onPlaybackComplete() {
		if(mode == MODE_PLAYBACK){
			playbackButton.setProgress(0);
			stateIcon.setImageResource(R.drawable.start_green);
		}else if(mode == MODE_ORIGINAL){
			originalPlayButton.setProgress(0);
			originalPlayButton.setBackgroundResource(
					R.drawable.stop_blue);
		}
	}
	
	@Override
	public void onPlaybackError() {
	}
	
	@Override
	public void onDurationReady(long duration) {
		// Called after play starts; the Scroller spans the full length in ms, and the posted run()
		// starts updating the ring.
		this.duration = (int)duration;
		if(mode == MODE_PLAYBACK){
			playbackScroller.startScroll(0, 0, 100, 0, this.duration);
		}else if(mode == MODE_ORIGINAL){
			originalScroller.startScroll(0, 0, 100, 0, this.duration);
		}
		playbackButton.post(this);
	}

	@Override
	public void run() {
		// Reposts itself only while its Scroller runs, and in playback modes only while audio
		// plays unpaused, so the loop stops by itself.
		if(mode == MODE_RECORD){
			if (recordScroller.computeScrollOffset()) {
				// Stops posting once a reset is pending or the engine stopped, so the
				// finishRecording below is not reached in those cases.
				if (!finishAfterScore && speechEngine.isRecording()) {
					recordButton.post(this);
					recordButton.setProgress(recordScroller.getCurrX());
				}
			}else{
				finishRecording();
			}
		}else if(mode == MODE_PLAYBACK){
			if (playbackScroller.computeScrollOffset() && 
					audioPlayer.isPlaying() && 
					!audioPlayer.isPaused()) {
				playbackButton.post(this);
				playbackButton.setProgress(playbackScroller.getCurrX());
			}
		}else if(mode == MODE_ORIGINAL){
			if (originalScroller.computeScrollOffset() && 
					audioPlayer.isPlaying() && 
					!audioPlayer.isPaused()) {
				originalPlayButton.post(this);
				originalPlayButton.setProgress(originalScroller.getCurrX());
			}
		}
	}
	
	/**
	 * Most controls start hidden; bindData, the download and the engine-ready event reveal them
	 * once their data exists.
	 */
	protected void initViews() {
		titleText = (TextView)findViewById(R.id.title);
		originalPlayButton = (PlayButton)findViewById(R.id.original_control);
		originalPlayButton.setProgress(0);
		originalProgress = (ProgressBar)findViewById(R.id.original_download);
		sentenceText = (TextView)findViewById(R.id.sentence);
		progressContainer = (FrameLayout)findViewById(R.id.progress_container);
		recordButton = (PlayButton)findViewById(R.id.record);
		recordButton.setProgress(0);
		recordProgress = (ProgressBar)findViewById(R.id.record_progress);
		retryButton = (Button)findViewById(R.id.retry);
		resultContainer = (FrameLayout)findViewById(R.id.results_container);
		stateIcon = (ImageView)findViewById(R.id.state);
		avatarImage = (ImageView)findViewById(R.id.avatar);
		stateIcon.setImageResource(R.drawable.start_green);
		playbackButton = (PlayButton)findViewById(R.id.playback);
		scoreText = (TextView)findViewById(R.id.score);
		submitButton = (Button)findViewById(R.id.submit);
		giveUpButton = (Button)findViewById(R.id.give_back);
		originalPlayButton.setVisibility(View.GONE);
		recordButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		resultContainer.setVisibility(View.GONE);
		scoreText.setVisibility(View.INVISIBLE);
		submitButton.setVisibility(View.GONE);
		giveUpButton.setVisibility(View.GONE);
		recordButton.setIcon(R.drawable.text_color_green);
		playbackButton.setIcon(R.drawable.text_color_green);
		originalPlayButton.setIcon(R.drawable.text_color_green);
		UserCacheManager.getInstance2().bindAvatar(avatarImage, AppContext.getUserId());
	}
	
	protected void stopAudioPlayer(){
		audioPlayer.stop();
	}
	
	/**
	 * If not recording, it resets at once. If recording, it stops the engine directly without
	 * finishRecording, so no sentence advance happens, and the reset waits for the score event via
	 * finishAfterScore.
	 */
	protected void resetRecording(){
		if (!speechEngine.isRecording()) {
			giveUpButton.setVisibility(View.GONE);
			resultContainer.setVisibility(View.GONE);
			scoreText.setVisibility(View.INVISIBLE);
			submitButton.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
			FileUtils.deleteFile(AudioPaths.workRecordAudioPath("result"));
			recordingScore = 0;
			sentenceIndex = -1;
			showNextSentence();
		}else{
			showXProgressDialog();
			finishAfterScore = true;
			speechEngine.stopRecord();
		}
		stopAudioPlayer();
		stopPlayback();
	}
	
	/**
	 * Uploads the combined result wav; the upload result in onEventRunEnd then triggers the submit
	 * event with the score.
	 */
	protected void submitAnswer(){
		stopAudioPlayer();
		stopPlayback();
		pushEvent(EventCodes.uploadRecordAudio,
				AudioPaths.workRecordAudioPath("result"));
	}
}
