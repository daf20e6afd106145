/*
 * Lets a learner practise a level's sentences: it lists them, plays each sentence's course audio,
 * records the learner reading it for the speech engine to score, and replays that recording.
 * Course content arrives asynchronously through eventId93 and fills the adapter, and scores arrive
 * through eventId21 and are written onto the row the engine was tagged with. The fields
 * playButton, mode, recording and currentIndex are shared by the play, record and replay methods,
 * and each of those methods first stops whatever is running. A Scroller acts as a 0–100 timer, and
 * run() reposts itself on playIcon to copy its value onto the active PlayButton. In continuous
 * mode, onPlaybackComplete moves to the next row until the list ends.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.AudioPaths;
import com.garbenor.fangli.AudioPlayer;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.PlaybackListener;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.CharacterScore;
import com.garbenor.fangli.modle.Level;
import com.garbenor.fangli.view.PlayButton;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's view factory, the list's click handler, the audio player's listener and
 * the Runnable that drives the progress bar.
 */
public class PractiseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewHolderFactory ,PlaybackListener,Runnable{

	private ImageView playIcon; 
	private TextView runView;
	private TextView hintView;
	private View playingView;
	private ListView listView;
	ViewFactoryAdapter adapter;
	private String levelId;
	private String courseId;
	private com.quavador.android.HelloStreamHelper speechEngine;
	boolean engineReady = false;  //引擎是否就绪
	/**
	 * Cleared when a recording starts, and set back to true only when the engine's result event
	 * (eventId21) arrives.
	 */
	boolean canScore = true;
	private List contentList;
	private boolean continuous = false;//是否连续播放
	int currentIndex = 0;  //当前播放的 录音位置
	
	/**
	 * Moves no view; it only yields a value from 0 to 100 over time, which run() reads through
	 * getCurrX() as a progress percentage.
	 */
	private Scroller scroller;
	/**
	 * Length in milliseconds of the clip now loaded, set by onDurationReady; the resume methods
	 * divide by it, so it must be set before they run.
	 */
	private int duration;
	/**
	 * Set in playContent and cleared in onDurationReady, so run() leaves the playback bar alone
	 * until the clip length is known.
	 */
	private boolean playStarted = false; //判断进度条动画试试需要暂停
	private boolean recording = false; //是否正在录音
	AudioPlayer audioPlayer;
	/**
	 * 
	 * @param activity
	 * @param courseId 课程的id
	 * @param levelId 关卡的id 
	 */
	public static void start(Activity activity,String courseId,String levelId){
		Intent intent = new Intent(activity, PractiseActivity.class);
		intent.putExtra("courseid", courseId);
		intent.putExtra("levelid", levelId);
		activity.startActivity(intent);
	} 
	
	@Override
	public boolean canReuse(View view) {
		return view == null;
	}

	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.rankingitem, null);
	}

	@Override
	public BaseHolder createHolder(View view) {
		return new PractiseItemHolder(this, view);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Tapping the row that is already current does nothing; tapping another row makes it
		// current and marks it playable.
		if(currentIndex != position){
			currentIndex = position;
			((Level.Content_List) adapter.getItem(currentIndex)).canpaly = true;
			adapter.notifyDataSetChanged();
		}
	}
	 
	/**
	 * Only resets the row flags and the button; the player itself is stopped by the callers.
	 */
	protected void stopPlayContent(PlayButton btn,Level.Content_List content){
		content.palying = false;
		content.paushpalying = false;
		if(btn != null){
			btn.setProgress(0);
		}
		adapter.notifyDataSetChanged();
	}
	int mode;//多家的播放状态标识，1:原则播放，2：录音，3：录音播放 ,
	PlayButton playButton;
	/**
	 * Stops any audio and any recording first, so only one button shows progress at a time.
	 */
	protected void playContent(PlayButton btn,Level.Content_List content) {
		audioPlayer.stop();
		if(playButton !=null){
			playButton.setProgress(0);
			if(recording){  //如果正在录音则停止录音
				stopRecording(playButton,(Level.Content_List) playButton.getTag());
			}
		}
		// A null btn comes from the continuous path in onPlaybackComplete; playButton then keeps
		// the previous row's button.
		if(btn!=null){
			playButton = btn;
			playButton.setProgress(0);
		}
		mode = 1;
		// If playback fails to start, continuous playback is cancelled and the control bar returns
		// to its idle look, so the chain does not skip ahead.
		if(!audioPlayer.play(AudioPaths.courseAudioPath(courseId, levelId, content.getRadio()))){
			content.palying = false;
			content.paushpalying = false;
			ToastUtils.showToast(R.string.play_audio_card_error);
			//播放出错 则不播放下一段，直接停止并且画面还原
			continuous = false;
			playingView.setVisibility(View.INVISIBLE);
			hintView.setText(R.string.continuous_play_hint);
			playIcon.setImageResource(R.drawable.continouplay_start);
		}else{
			content.palying = true;
			content.paushpalying = false;
			playStarted = true;
			// The button is stored with the player so that onPlaybackComplete resets the button of
			// the clip that actually finished.
			audioPlayer.setUserData(playButton);
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void pausePlayback(PlayButton btn){
		playButton = btn;
		mode = 1;
		audioPlayer.pause();
		adapter.notifyDataSetChanged();
	}
	
	protected void resumePlayback(PlayButton btn ){
		playButton = btn;
		mode = 1;
		audioPlayer.resume();
		int currentTime = Integer.valueOf(audioPlayer.getMediaPlayer().getCurrentPosition());  //当前播放的时间戳
		// Example: at 3000 ms into a 10000 ms clip, currentProgress is 30, so the scroller runs
		// from 30 over the remaining 70 units in 7000 ms.
		int currentProgress = currentTime*100/duration;
		scroller.startScroll(currentProgress, 0, 100 - currentProgress, 0, duration*(100-currentProgress)/100);
		// Restarts the run() loop, which stops reposting once the scroller finishes.
		playIcon.post(this);
		adapter.notifyDataSetChanged();
	}
	
	protected void stopRecording(PlayButton btn,Level.Content_List content) {
		// Does nothing unless the engine is recording; the progress dialog shown here is dismissed
		// when the score event eventId21 arrives.
		if(speechEngine.isRecording()){
			showXProgressDialog();
			speechEngine.stopRecord();
			recording = false;
			if(btn!=null){
				btn.setProgress(0);
			}
			content.recording = false;
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void startRecording(PlayButton btn,Level.Content_List content) {
		canScore = false;
		recording = true;
		audioPlayer.stop();
		if(playButton != null){
			playButton.setProgress(0);
		}
		playButton = btn;
		mode = 2;
		// The save path depends on the row's position in the adapter, so the same file is found
		// again by playRecord.
		String audioFile = content.getAudioSavePath(courseId, levelId,adapter.getItemIndex(content));
		speechEngine.startRecord(audioFile,AppUtils.filterAllowedChars(content.getEnglish().trim()));
		//播放进度动画
		String englishText = content.getEnglish().trim();
		englishText = englishText.replace("，", " ");
		englishText = englishText.replace("。", " ");
		englishText = englishText.replace(",", " ");
		englishText = englishText.replace(".", " ");
		englishText = englishText.replace("?", " ");
		englishText = englishText.replace("？", " ");
		englishText = englishText.replace("！", " ");
		englishText = englishText.replace("!", " ");
		String[] evnWords = englishText.split(" ");
		// The engine keeps this row as its tag so that the eventId21 result is written to the row
		// that was recorded.
		speechEngine.setTag(content);
		int durationWorkTime = 1200;  //默认一个单词1.2秒
		// Text made only of punctuation, such as "?", splits into an empty array and falls back to
		// 1200 ms.
		if(evnWords== null || evnWords.length < 1){  //没有单词时默认1.2秒
			durationWorkTime = 1200*1;
		}else{
			durationWorkTime = durationWorkTime*evnWords.length;
		}
		// When this estimated time runs out, run() stops the recording on its own.
		scroller.startScroll(0, 0, 100, 0, durationWorkTime);
		playIcon.post(this);
		adapter.notifyDataSetChanged();
	}  
	
	protected void pauseRecordPlayback(PlayButton btn){
		playButton = btn;
		mode = 3;
		audioPlayer.pause();
		adapter.notifyDataSetChanged();
	}
	
	protected void resumeRecordPlayback(PlayButton btn){
		playButton = btn;
		mode = 3;
		audioPlayer.resume();
		int currentTime = Integer.valueOf(audioPlayer.getMediaPlayer().getCurrentPosition());  //当前播放的时间戳
		int currentProgress = currentTime*100/duration;
		scroller.startScroll(currentProgress, 0, 100- currentProgress, 0, duration*(100-currentProgress)/100);
		playIcon.post(this);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the same stop-first steps as playContent, but plays the learner's saved file; here
	 * playButton is replaced even when btn is null.
	 */
	protected void playRecord(PlayButton btn,Level.Content_List content) {
		audioPlayer.stop();
		if(playButton != null){
			playButton.setProgress(0);
			if(recording){  //如果正在录音则停止录音
				stopRecording(playButton,(Level.Content_List) playButton.getTag());
			}
		}
		playButton = btn;
		mode = 3;
		if(!audioPlayer.play(content.getAudioSavePath(courseId, levelId,adapter.getItemIndex(content)))){
			content.palyingrecord = false;
			content.paushpalyingrecord = false;
			ToastUtils.showToast(R.string.play_audio_card_error);
			adapter.notifyDataSetChanged();
		}else{
			audioPlayer.setUserData(btn);
			adapter.notifyDataSetChanged();
		}
	}

	protected void stopRecordPlayback(PlayButton btn,Level.Content_List content) {
		content.palyingrecord = false;
		//暂停播放恢复录音原图片
		content.paushpalyingrecord = false;
		if(btn!=null){
			btn.setProgress(0);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Recording and audio are stopped after super, so nothing keeps running once the screen
		// closes.
		speechEngine.stopRecord();
		audioPlayer.stop();
	}

	@Override
	public void onClick(View v) {
		if(playIcon == v){
			// The play icon toggles continuous mode. Stopping resets the current row; starting
			// only marks the current row playable, scrolls to it and swaps the icon, and does not
			// call playContent here.
			if(continuous){ 
				playingView.setVisibility(View.INVISIBLE);
				continuous = false;
				hintView.setText(R.string.continuous_play_hint); 
				//停止播放并将按钮恢复到原始状态
				audioPlayer.stop();
				stopPlayContent(playButton,(Level.Content_List) adapter.getItem(currentIndex));
				playIcon.setImageResource(R.drawable.continouplay_start);
			} else {
				continuous = true;
				playingView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.continuous_stop_hint);
				((Level.Content_List) adapter.getItem(currentIndex)).canpaly = true;
				adapter.notifyDataSetChanged();
				listView.setSelection(currentIndex);
				playIcon.setImageResource(R.drawable.continouplay_stop);
			}
		}else if(runView == v){
			// Leaving for RunActivity stops recording and audio before this activity finishes.
			RunActivity.start(this, courseId, levelId);
			speechEngine.stopRecord();
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		if (getIntent().hasExtra("courseid")) {
			courseId = getIntent().getStringExtra("courseid"); 
		}
		if (getIntent().hasExtra("levelid")) {
			levelId = getIntent().getStringExtra("levelid"); 
		}
		// 判断是否带关卡号或者课程id进入
		if (TextUtils.isEmpty(levelId) || TextUtils.isEmpty(courseId) ) {
			super.onCreate(savedInstanceState);
			finish();
		} else {
			// Registers for engine and error events, so that onEventRunEnd receives them.
			addAndManageEventListener(EventCodes.eventId2);
			addAndManageEventListener(EventCodes.eventId3);
			addAndManageEventListener(EventCodes.eventId4);
			addAndManageEventListener(EventCodes.eventId21);
			speechEngine = com.quavador.android.HelloStreamHelper.getInstance(CoreApplication.getInstance());
			
			super.onCreate(savedInstanceState);
			speechEngine.onCreate(this);

			if(speechEngine.hasEngin()){
				engineReady = true;
			}
			
			listView = (ListView) findViewById(R.id.xListView);
			listView.setOnItemClickListener(this);
			listView.setKeepScreenOn(true);
			playIcon = (ImageView) findViewById(R.id.ivPlayIcon);
			runView = (TextView) findViewById(R.id.tvExit);
			hintView = (TextView) findViewById(R.id.hintView);
			playingView = findViewById(R.id.playingView);
			playingView.setVisibility(View.INVISIBLE);

			runView.setOnClickListener(this);
			playIcon.setOnClickListener(this);

			adapter = new ViewFactoryAdapter();
			adapter.setViewFactory(this);

			listView.setAdapter(adapter);

			// Asks for the level's content; the reply fills the adapter in onEventRunEnd under
			// eventId93.
			pushEvent(EventCodes.eventId93, courseId, levelId);
			
			// A linear interpolator makes the progress value grow evenly with time.
			scroller = new Scroller(this, new LinearInterpolator());
			audioPlayer = new AudioPlayer();
			audioPlayer.setListener(this);
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.eventId93) {// 获取播放课程信息
			if (event.isSuccess()) {
				Level level = (Level) event.getValueAt(0);
				if (level != null) {

					contentList = level.getContent_list();
					adapter.replaceAll(contentList);
				}
			} 
		}else if(event.getCode() == EventCodes.eventId3){//引擎就绪
			engineReady = true;
			adapter.notifyDataSetChanged();
		}else if(event.getCode() == EventCodes.eventId2){
			ToastUtils.showToast(R.string.network_not_good);
		}else if(event.getCode() == EventCodes.eventId4){
			ToastUtils.showToast(R.string.fail_getgameprogress);
		}else if(event.getCode() == EventCodes.eventId21){//引擎查询结果返回 
			dismissXProgressDialog();
			canScore = true;
			// This is the row tagged in startRecording.
			Level.Content_List contentItem = (Level.Content_List) speechEngine.getTag();
			if (((JSONObject) event.getArg(0)).has("result")){  //判断是否有结果返回
				try {
					// The overall score goes on the row, and each entry of "details" becomes one
					// CharacterScore in the row's result list.
					contentItem.score = ((JSONObject) event.getArg(0)).getJSONObject("result").getInt("overall");
					JSONArray resultCharacterScores = ((JSONObject) event.getArg(0)).getJSONObject("result").getJSONArray("details");
					int length = resultCharacterScores.length();
					List<CharacterScore> characterScores = new ArrayList<CharacterScore>();
					for (int i = 0; i < length; i++)
					{
						CharacterScore characterScore = new CharacterScore(resultCharacterScores.getJSONObject(i));
						characterScores.add(characterScore);
					}
					contentItem.result = characterScores;
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// A reply without "result" ends the recording and clears the row's recording
				// state, so the button can be used again.
				speechEngine.stopRecord();
				recording = false;
				if(playButton!=null){
					playButton.setProgress(0);
				}
				contentItem.recording = false;
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);

		attribute.fullScreen = true;
		attribute.leftButtonResId = R.string.practise;
	}

	@Override
	public void run() {
		if(scroller.computeScrollOffset()){    //播放进度动画
			// Playback progress is shown only once the duration is known, while audio is playing
			// and not paused, and never while recording.
			if(!playStarted && playButton != null && audioPlayer.isPlaying() && !audioPlayer.isPaused() && !recording ){
				playButton.setProgress(scroller.getCurrX());
			}else if(playButton != null && recording){//录音时更新进度条
				playButton.setProgress(scroller.getCurrX());
			}
			playIcon.post(this);
		}else if(recording){
			stopRecording(playButton,(Level.Content_List) adapter.getItem(currentIndex));
		}
	}

	@Override
	public void onPlaybackComplete() {
		  //代表播放完毕；
		//连续播放时播放下一段，直到最后一段播完
		stopPlayContent((PlayButton) audioPlayer.getUserData(),(Level.Content_List) adapter.getItem(currentIndex));
		// Both the playback flags and the record-playback flags are reset on the current row,
		// because either kind of audio may have just ended.
		stopRecordPlayback((PlayButton) audioPlayer.getUserData(),(Level.Content_List) adapter.getItem(currentIndex));
		// Example: with 4 rows and currentIndex 2, row 3 plays next; after row 3, 3+1 < 4 fails
		// and continuous mode turns off.
		if(continuous && currentIndex+1  < adapter.getCount()){ //判断下一个位置
			currentIndex++;
			playContent(null,(Level.Content_List) adapter.getItem(currentIndex));
			listView.setSelection(currentIndex);
		}else if(continuous){
			continuous = false;
			playingView.setVisibility(View.INVISIBLE);
			hintView.setText(R.string.continuous_play_hint);
			playIcon.setImageResource(R.drawable.continouplay_start);
		}
	}

	@Override
	public void onPlaybackError() {
	}

	@Override
	public void onDurationReady(long duration) {
		// Example: for a 5000 ms clip the scroller goes from 0 to 100 over 5000 ms, so the bar
		// shows 50 at 2500 ms.
		this.duration = (int) duration;
		scroller.startScroll(0, 0, 100, 0, this.duration);
		playStarted =false;
		playIcon.post(this);
	}
}
