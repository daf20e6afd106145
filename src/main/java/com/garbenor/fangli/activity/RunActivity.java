/*
 * Runs a two-part spoken dialogue drill over a level's content list, taken two items per page. On
 * side 1 the app plays each page's first line and the user records the second; on side 2 the user
 * records the first line and the app plays the second. GET_LEVEL supplies the items, then an intro
 * animation (animStage 1, 2, 3) hands control to playCurrentAudio or startRecording. Playback
 * completion, evaluation results and advanceAfterScore then move side and pageIndex forward until
 * finishRun. A Scroller sweeping 0 to 100 drives the progress buttons through run(), which reposts
 * itself, and showExitDialog can interrupt any step.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.Level;
import com.garbenor.fangli.modle.Level.Content_List;
import com.garbenor.fangli.view.PlayButton;
import com.garbenor.chat.AppContext;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunActivity extends BaseActivity implements View.OnClickListener,Animation.AnimationListener,PlaybackListener,Runnable{

	/**
	 * Opens the drill for one course and level. onCreate finishes at once if either extra is
	 * missing or empty.
	 */
	public static void start(Activity activity,String cid,String lid){
		Intent it = new Intent(activity,RunActivity.class);
		it.putExtra("courseid", cid);
		it.putExtra("levelid", lid);
		activity.startActivity(it);
	}
	
	private FrameLayout firstFrame;
	private FrameLayout secondFrame;
	private FrameLayout firstPlayFrame;
	private FrameLayout secondPlayFrame;
	private ImageView firstCover;
	private ImageView secondCover;
	private ImageView firstPlayIcon;
	private ImageView secondPlayIcon;
	private PlayButton firstProgress;
	private PlayButton secondProgress;
	private PlayButton firstPlay;
	private PlayButton secondPlay;
	private TextView firstText;
	private TextView secondText;
	private String courseId;
	private String levelId;
	private com.quavador.android.HelloStreamHelper speechEngine;
	
	/**
	 * Holds the level's Content_List items. Item (pageIndex - 1) * 2 is a page's first line and
	 * the next index its second, so page 3 holds indices 4 and 5.
	 */
	private List contentList;
	/**
	 * Length in ms of the clip now playing, set by onDurationReady; onResume uses it to rescale
	 * the progress after a pause.
	 */
	private int durationMs;
	/**
	 * Moves x from 0 to 100 over a clip or recording window; run() reads that x as the progress
	 * value.
	 */
	private Scroller scroller;
	private AudioPlayer audioPlayer;

	
	protected boolean hasContent() {
		return contentList.size() > 0;
	}
	
	protected boolean hasNextPair(){
		// The page count is the item count halved and rounded up. With 5 items (5 + 1) / 2 = 3, so
		// pageIndex 1 to 3 pass and 4 fails; 4 items give 2 pages.
		return (contentList.size()+1)/2 >= pageIndex;
	}
	
	private void showExitDialog(){
		// An interrupted take still produces an evaluation event. skipResult makes onEventRunEnd
		// drop it, so the take is neither scored nor advanced past.
		if(speechEngine.isRecording()){
			recording = false;
			speechEngine.stopRecord();
			showXProgressDialog();
			skipResult = true;
		}else if(audioPlayer.isPlaying()){
			audioPlayer.stop();
		}
		// Clears the rings of the side in play so a continued or restarted step begins from zero.
		if(side == 1){
			firstProgress.setProgress(0);
			firstPlay.setBackgroundResource(0);
			firstPlay.setProgress(0);
		}else{
			secondProgress.setProgress(0);
			secondPlay.setBackgroundResource(0);
			secondPlay.setProgress(0);
		}
		// The dialog cannot be cancelled, so the user must pick one of the three buttons: exit,
		// continue or start over, through the listeners bound below.
		Dialog dlg = new Dialog(this, R.style.dialog);
		dlg.setCancelable(false);
		LayoutInflater it = LayoutInflater.from(this);
		View architecture = it.inflate(R.layout.dialog_architecture, null);  
		Button button1 = (Button) architecture.findViewById(R.id.dialog_architecture_button1);
		Button button2 = (Button) architecture.findViewById(R.id.dialog_architecture_button2);
		Button button3 = (Button) architecture.findViewById(R.id.dialog_architecture_button3);
		button1.setOnClickListener(new RunExitListener(this, dlg));
		button2.setOnClickListener(new RunControlListener(this, dlg));  
		button3.setOnClickListener(new RunStartListener(this, dlg));  
		dlg.setContentView(architecture);
		dlg.show();
	}
	
	@Override
	public void onPlaybackComplete() {
		firstProgress.setProgress(0);
		secondProgress.setProgress(0);
		// On side 1 the page's first line has just played. If the page has no second item, the run
		// switches to side 2 from page 1 and replays the intro, whose end starts recording;
		// otherwise the user records the second line now.
		if(side == 1){
			if(secondText.getVisibility() == View.INVISIBLE){
				side = 2;
				pageIndex = 1;
				showCurrentPair();
				slideLayout.setVisibility(View.VISIBLE);
				flipImageA.setImageResource(R.drawable.pg_play_11);
				flipImageB.setImageResource(R.drawable.pg_play_21);
				animStage = 1;
				flipImageA.startAnimation(slideAnimA);
				flipImageB.startAnimation(slideAnimB);
			}else{
				startRecording();
			}
		}else{
			// On side 2 the second line has just played, which ends the page. The next page starts
			// with the user recording its first line, and the run ends after the last page.
			pageIndex ++;
			if(hasNextPair()){
				showCurrentPair();
				startRecording();
			}else{
				finishRun();
			}
		}
	}

	@Override
	public void onDurationReady(long duration) {
		// Sweeps 0 to 100 over the clip length, so a 4000 ms clip moves one unit every 40 ms, and
		// starts the run() polling loop.
		durationMs = (int) duration;
		scroller.startScroll(0, 0, 100, 0, durationMs);
		scrollTrigger.post(this);
	}

	@Override
	public void onPlaybackError() {
		
	}
	
	/**
	 * Shows the frames of the current side and fills both texts for pageIndex. A page with no
	 * second item hides the second text, and onPlaybackComplete and advanceAfterScore read that as
	 * the end of the page.
	 */
	protected void showCurrentPair(){
		if(side == 1){
			secondFrame.setVisibility(View.GONE);
			firstFrame.setVisibility(View.VISIBLE);
			firstPlayFrame.setVisibility(View.VISIBLE);
			secondPlayFrame.setVisibility(View.GONE);
			firstPlay.setBackgroundResource(0);
		}else{
			secondFrame.setVisibility(View.VISIBLE);
			firstFrame.setVisibility(View.GONE);
			firstPlayFrame.setVisibility(View.GONE);
			secondPlayFrame.setVisibility(View.VISIBLE);
			secondPlay.setBackgroundResource(0);
		}
		// Tests whether the page has a second item. With 5 items on page 3, 5 > 5 is false, so
		// only index 4 is shown.
		if(contentList.size() > (pageIndex - 1) * 2 + 1){
			secondText.setText(((Content_List)contentList.get((pageIndex - 1) * 2 + 1)).getEnglish());
			secondText.setVisibility(View.VISIBLE);
			if(side == 1){
				firstPlayFrame.setVisibility(View.VISIBLE);
				secondPlayFrame.setVisibility(View.GONE);
			}else{
				firstPlayFrame.setVisibility(View.GONE);
				secondPlayFrame.setVisibility(View.VISIBLE);
			}
		}else{
			secondText.setVisibility(View.INVISIBLE);
			secondPlayFrame.setVisibility(View.INVISIBLE);
			firstPlayFrame.setVisibility(View.INVISIBLE);
		}
		if(contentList.size() > (pageIndex - 1) * 2){
			firstText.setText(((Content_List)contentList.get((pageIndex - 1) * 2)).getEnglish());
			firstText.setVisibility(View.VISIBLE);
		}else{
			firstText.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Carries the delayed step from animStage 2 to 3.
	 */
	Handler handler = new AnimationHandler(this);
	LinearLayout slideLayout;
	ImageView flipImageA;
	ImageView flipImageB;
	TranslateAnimation slideAnimA;
	TranslateAnimation slideAnimB;
	private ImageView scrollTrigger;
	AnimationSet scaleFadeAnimation;
	/**
	 * Holds the activity weakly so a pending delayed message does not keep it alive, and drops the
	 * message once the activity is finishing.
	 */
	static class AnimationHandler extends Handler {
		
		WeakReference<RunActivity> weakReference;
		
		public AnimationHandler(RunActivity activity) {
			weakReference = new WeakReference<RunActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RunActivity activity = weakReference.get();
			if(activity != null && activity.isFinishing() == false){
				if (msg.what == 1) {
					// onAnimationEnd waits for stage 3 before hiding the intro and starting the
					// step.
					activity.animStage = 3;
					activity.slideLayout.startAnimation(activity.scaleFadeAnimation);
				}
			}
		}
	}
	
	/**
	 * Intro step: 0 idle, 1 first slide, 2 second slide, 3 scale and fade.
	 */
	int animStage = 0;
	/**
	 * 1: the app plays a page's first line and the user records the second. 2: the user records
	 * first lines and the app plays second lines.
	 */
	int side = 1;
	/**
	 * 1-based page number; each page covers two items of contentList.
	 */
	int pageIndex = 1;
	/** 1: started over by RunStartListener, 2: under way; RunControlListener continues either. */
	int runState = 2;

	/** Back to page 1 with no scores; RunStartListener then replays the intro. */
	void reset(){
		// side is left as it is, so the restart repeats the side in progress with no earlier
		// scores.
		pageIndex = 1;
		scores.clear();
		showCurrentPair();
	}

	void startRun(){
		resumeRun();
	}

	/** Takes the current step again: side 1 plays the item, side 2 records it. */
	void resumeRun(){
		// Marks the run as under way again before re-entering the step for the current side.
		runState = 2;
		if(side == 1){
			playCurrentAudio();
		}else{
			startRecording();
		}
	}
	
	
	@Override
	public void onAnimationStart(Animation arg0) {
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Both slides end together, so only slideAnimA is checked. Stage 1 ends by swapping the
		// images and running the slide a second time.
		if(animStage == 1 && slideAnimA == animation){
			flipImageA.setImageResource(R.drawable.pg_play_1);
			flipImageB.setImageResource(R.drawable.pg_play_11);
			animStage = 2;
			flipImageA.startAnimation(slideAnimA);
			flipImageB.startAnimation(slideAnimB);
		}else if(animStage == 2 && slideAnimA == animation){
			// Waits 800 ms through the handler, which then starts stage 3.
			handler.sendEmptyMessageDelayed(1, 800);
		}else if(animStage == 3 && scaleFadeAnimation == animation){
			// Hiding the intro also lets onClick open the exit dialog again.
			slideLayout.setVisibility(View.GONE);
			if(side == 1){
				playCurrentAudio();
			}else{
				startRecording();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		if(getIntent().hasExtra("courseid")){
			this.courseId = getIntent().getStringExtra("courseid");
		}
		if(getIntent().hasExtra("levelid")){
			this.levelId = getIntent().getStringExtra("levelid");
		}
		// super.onCreate must still run before finish, or the platform throws when the activity is
		// created. Nothing else is set up in that case.
		if(TextUtils.isEmpty(levelId) || TextUtils.isEmpty(courseId)){
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// These four speech events are the ones onEventRunEnd handles.
		addAndManageEventListener(EventCodes.SPEECH_ENGINE_FAILED);
		addAndManageEventListener(EventCodes.SPEECH_ENGINE_READY);
		addAndManageEventListener(EventCodes.SPEECH_RECORD_ERROR);
		addAndManageEventListener(EventCodes.SPEECH_EVALUATE_RESULT);
		speechEngine = com.quavador.android.HelloStreamHelper.getInstance(AppContext.getUserId());
		super.onCreate(savedInstanceState);
		speechEngine.onCreate((Context) this);
		mRelativeLayoutTitle.setVisibility(View.GONE);
		this.firstFrame = (FrameLayout) this.findViewById(R.id.runactivity_frame1);
		this.firstCover = (ImageView) this.findViewById(R.id.runactivity_first_cover);
		this.secondPlay = (PlayButton) this.findViewById(R.id.runactivity_paly_second_button);
		this.secondPlay.setBackgroundResource(0);
		this.firstProgress = (PlayButton) this.findViewById(R.id.runactivity_first_progress);
		this.firstText = (TextView) this.findViewById(R.id.runactivity_first_text);
		this.secondPlayFrame = (FrameLayout) this.findViewById(R.id.runactivity_paly_second_frame);
		this.secondProgress = (PlayButton) this.findViewById(R.id.runactivity_second_progress);
		this.secondPlayIcon = (ImageView) this.findViewById(R.id.runactivity_second_play_icon);
		this.firstPlay = (PlayButton) this.findViewById(R.id.runactivity_paly_first_button);
		this.firstPlay.setBackgroundResource(0);
		this.secondText = (TextView) this.findViewById(R.id.runactivity_second_text);
		this.scrollTrigger = (ImageView) this.findViewById(R.id.runactivity_scroll_trigger);
		this.slideLayout = (LinearLayout) this.findViewById(R.id.runactivity_slide_layout);
		this.flipImageA = (ImageView) this.findViewById(R.id.runactivity_flip_image_a);
		this.flipImageB = (ImageView) this.findViewById(R.id.runactivity_flip_image_b);
		this.secondFrame = (FrameLayout) this.findViewById(R.id.runactivity_frame2);
		this.secondFrame.setVisibility(View.GONE);
		this.firstPlayFrame = (FrameLayout) this.findViewById(R.id.runactivity_paly_first_frame);
		this.secondCover = (ImageView) this.findViewById(R.id.runactivity_second_cover);
		this.firstPlayIcon = (ImageView) this.findViewById(R.id.runactivity_first_play_icon);
		this.firstCover.setImageResource(R.drawable.classmate_test);
		this.secondPlayIcon.setImageResource(R.drawable.classmate_test2);
		UserCacheManager.getInstance2().bindAvatar(secondCover, AppContext.getUserId());
		UserCacheManager.getInstance2().bindAvatar(firstPlayIcon, AppContext.getUserId());
		secondPlay.setOnClickListener(this);
		firstPlay.setOnClickListener(this);
		scrollTrigger.setOnClickListener(this);
		// Both intro images slide down 130 dp in 300 ms, after a 700 ms delay, and keep their end
		// position; onAnimationEnd chains the stages.
		this.slideAnimA = new TranslateAnimation(0, 0, 0, DensityUtils.dipToPixel(this, 130));
		this.slideAnimB = new TranslateAnimation(0, 0, 0, DensityUtils.dipToPixel(this, 130));
		this.slideAnimA.setDuration(300);
		this.slideAnimA.setFillAfter(true);
		this.slideAnimB.setDuration(300);
		this.slideAnimB.setFillAfter(true);
		this.slideAnimA.setAnimationListener(this);
		this.slideAnimB.setAnimationListener(this);
		slideAnimA.setStartOffset(700);
		slideAnimB.setStartOffset(700);
		this.slideLayout.setVisibility(View.VISIBLE);
		
		this.scaleFadeAnimation=new AnimationSet(true);  
		// Grows the intro by about screen width divided by 150 dp, pivoting at the middle of a 150
		// by 130 dp area, while fading out over 500 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, CoreApplication.getScreenWidth()/DensityUtils.dipToPixel(this, 150), 1, CoreApplication.getScreenWidth()/DensityUtils.dipToPixel(this, 150), DensityUtils.dipToPixel(this, 150)/2, DensityUtils.dipToPixel(this, 130)/2);
		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
		scaleFadeAnimation.addAnimation(scaleAnimation);
		scaleFadeAnimation.addAnimation(alphaAnim);
		scaleFadeAnimation.setDuration(500);
		scaleFadeAnimation.setFillAfter(false);
		scaleFadeAnimation.setAnimationListener(this);
		
		audioPlayer = new AudioPlayer();
		audioPlayer.setListener(this);
		scroller = new Scroller(this, new LinearInterpolator());
		// Removes the previous combined recording, since finishRun appends each take to this file.
		FileUtils.deleteFile(AudioPaths.workRecordAudioPath("res"));
		// If the engine is already up, the level is requested now. Otherwise the progress dialog
		// stays until SPEECH_ENGINE_READY requests it.
		if(speechEngine.hasEngin()){
			speechReady = true;
			pushEvent(EventCodes.GET_LEVEL, this.courseId,this.levelId);
		}else{
			this.showXProgressDialog();
		}
	}
	private boolean speechReady = false;
	
	@Override
	protected void onInitAttribute(final ActivityConfig config){
		super.onInitAttribute(config);
	}
	@Override
	public void onClick(View v) {
		// Tapping the active button while recording ends the take early. The progress dialog stays
		// until the evaluation result arrives.
		if(speechReady && v == secondPlay && speechEngine.isRecording()){
			secondPlay.setProgress(0);
			firstPlay.setProgress(0);
			speechEngine.stopRecord();
			recording = false;
			secondPlay.setBackgroundResource(0);
			this.showXProgressDialog();
		}else if(speechReady && v == firstPlay && speechEngine.isRecording()){
			secondPlay.setProgress(0);
			firstPlay.setProgress(0);
			speechEngine.stopRecord();
			recording = false;
			firstPlay.setBackgroundResource(0);
			this.showXProgressDialog();
		}else if(speechReady && v == scrollTrigger && this.slideLayout.getVisibility() == View.GONE){
			this.showExitDialog();
		}
	}
	
	protected void startRecording(){
		// Index of the take. Side 1 records the page's second item (+1) and side 2 its first, so
		// page 2 on side 1 gives tem3.
		int pageIx = (pageIndex - 1) * 2;
		if(side == 1){
			pageIx++;
		}
		String[] stringArray;
		String refText;
		if(side==1){
			firstPlay.setBackgroundResource(R.drawable.play_small_bg);
			// The reference text is the line opposite the one just played. Chinese and Latin
			// punctuation is turned into spaces so the split below yields words.
			refText = AppUtils.filterAllowedChars(secondText.getText().toString().trim());
			refText = refText.replace("，", " ");
			refText = refText.replace("。", " ");
			refText = refText.replace(",", " ");
			refText = refText.replace(".", " ");
			refText = refText.replace("?", " ");
			refText = refText.replace("？", " ");
			refText = refText.replace("！", " ");
			refText = refText.replace("!", " ");
			stringArray = refText.split(" ");
		}else{
			secondPlay.setBackgroundResource(R.drawable.play_small_bg);
			refText = AppUtils.filterAllowedChars(firstText.getText().toString().trim());
			refText = refText.replace("，", " ");
			refText = refText.replace("。", " ");
			refText = refText.replace(",", " ");
			refText = refText.replace(".", " ");
			refText = refText.replace("?", " ");
			refText = refText.replace("？", " ");
			refText = refText.replace("！", " ");
			refText = refText.replace("!", " ");
			stringArray = refText.split(" ");
		}
		// recording time: 1.2 s per word
		if(stringArray == null || stringArray.length == 0){
			// A split with no tokens still gets one word's window of 1200 ms.
			scroller.startScroll(0, 0, 100, 0, 6 * 200);
		}else{
			// For example, 5 tokens give 5 * 200 * 6 = 6000 ms; when the sweep ends, run() stops
			// the take.
			scroller.startScroll(0, 0, 100, 0, stringArray.length * 200 * 6);
		}
		// The take is saved as "tem" plus its index, the name under which finishRun joins the
		// takes and looks up their scores.
		speechEngine.startRecord(AudioPaths.workRecordAudioPath("tem"+pageIx),refText);
		recording = true;
		scrollTrigger.post(this);
	}
	
	protected void playCurrentAudio(){
		// The item index is (pageIndex - 1) * 2 + side - 1, so page 2 on side 2 plays index 3. If
		// play returns false the clip is downloaded instead. The item is passed as the last
		// argument so the DOWNLOAD_AUDIO handler can recognise this request.
		if(!audioPlayer.play(AudioPaths.courseAudioPath(courseId, levelId, ((Content_List)contentList.get((pageIndex - 1) * 2 + side - 1)).getRadio()))){
			pushEvent(EventCodes.DOWNLOAD_AUDIO, ((Content_List)contentList.get((pageIndex - 1) * 2 + side - 1)).getRadio(),AudioPaths.courseAudioPath(courseId, levelId, ((Content_List)contentList.get((pageIndex - 1) * 2 + side - 1)).getRadio()),null,null,null,contentList.get((pageIndex - 1) * 2 + side - 1));
			this.showXProgressDialog();
		}
	}
	
	private boolean recording = false;
	/**
	 * Maps a recording path to its overall score; finishRun averages these.
	 */
	HashMap scores = new HashMap();
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// A null level is ignored; a level with no items closes the screen.
		if(event.getCode() == EventCodes.GET_LEVEL && event.isSuccess()){
			Level level = (Level) event.getValueAt(0);
			if(level!=null){
				contentList = level.getContent_list();
				pageIndex = 1;
				side = 1;
				if(this.hasContent()){
					this.showCurrentPair();
					this.slideLayout.setVisibility(View.VISIBLE);
					flipImageA.setImageResource(R.drawable.pg_play_11);
					flipImageB.setImageResource(R.drawable.pg_play_21);
					animStage = 1;
					flipImageA.startAnimation(slideAnimA);
					flipImageB.startAnimation(slideAnimB);
				}else{
					finish();
				}
			}
		}else if(event.getCode() == EventCodes.SPEECH_ENGINE_READY){
			speechReady = true;
			this.dismissXProgressDialog();
			this.pushEvent(EventCodes.GET_LEVEL,this.courseId,this.levelId);
		}else if(event.getCode() == EventCodes.SPEECH_ENGINE_FAILED){
			ToastUtils.showToast(R.string.unable_to_use_mic_in_background);
			finish();
		}else if(event.getCode() == EventCodes.SPEECH_RECORD_ERROR){
			ToastUtils.showToast(R.string.unable_to_use_mic);
		}else if(event.getCode() == EventCodes.SPEECH_EVALUATE_RESULT){
			this.dismissXProgressDialog();
			recording = false;
			if(skipResult == false){
				// A reply with a result object is scored under the path in argument 1. A reply
				// without one leaves the take unscored and stops the engine. The run advances in
				// both cases.
				if(((JSONObject)event.getArg(0)).has("result")){
					try {
						int overall = ((JSONObject)event.getArg(0)).getJSONObject("result").getInt("overall");
						scores.put((String)event.getArg(1), overall);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					secondPlay.setProgress(0);
					firstPlay.setProgress(0);
					speechEngine.stopRecord();
				}
				advanceAfterScore();
			}
			// Cleared after every result, so only the one interrupted take is skipped.
			skipResult = false;
		}else if(event.getCode() == EventCodes.DOWNLOAD_AUDIO){
			// Only requests from playCurrentAudio carry a Content_List at argument 5. The clip is
			// played again, and any failure falls back to the exit dialog.
			if(event.getArg(5) instanceof Content_List){
				this.dismissXProgressDialog();
				if(!event.isSuccess() || !audioPlayer.play(AudioPaths.courseAudioPath(courseId, levelId, ((Content_List)contentList.get((pageIndex - 1) * 2 + side - 1)).getRadio()))){
					this.showExitDialog();
				}
			}
		}
	}
	private boolean skipResult;
	protected void advanceAfterScore(){
		// Side 1 has just recorded a page's second line, so the next page starts by playing its
		// first. After the last page the run switches to side 2 from page 1, with the intro.
		if(side == 1){
			pageIndex ++;
			if(hasNextPair()){
				showCurrentPair();
				playCurrentAudio();
			}else{
				side = 2;
				pageIndex = 1;
				showCurrentPair();
				this.slideLayout.setVisibility(View.VISIBLE);
				flipImageA.setImageResource(R.drawable.pg_play_11);
				flipImageB.setImageResource(R.drawable.pg_play_21);
				animStage = 1;
				flipImageA.startAnimation(slideAnimA);
				flipImageB.startAnimation(slideAnimB);
			}
		}else{
			// Side 2 has just recorded a first line. The second line is played if the page has
			// one; otherwise the run ends here.
			if(secondText.getVisibility() == View.VISIBLE){
				secondPlay.setBackgroundResource(0);
				playCurrentAudio();
			}else{
				finishRun();
			}
		}
	}
	
	protected void finishRun(){
		this.showXProgressDialog();
		try {
			// Walks every item index so takes from both sides, tem0 up to the last index, join the
			// combined file in index order and their scores are summed.
			int max = contentList.size() - 1;
			int total = 0;
			int scoredCount = 0;
			for(int i=0;i<=max;i++){
				if(FileUtils.exists(AudioPaths.workRecordAudioPath("tem"+i))){
					AppUtils.appendWavFile(AudioPaths.workRecordAudioPath("res"),AudioPaths.workRecordAudioPath("tem"+i));
				}
				if(scores.containsKey(AudioPaths.workRecordAudioPath("tem"+i))){
					total += (Integer) scores.get(AudioPaths.workRecordAudioPath("tem"+i));
					scoredCount ++;
				}
			}
			// Integer average: scores 80, 90 and 75 give 245 / 3 = 81. With no scores no result
			// screen opens, but the activity still finishes.
			if(scoredCount != 0){
				RunResultActivity.start(RunActivity.this, levelId, courseId, total / scoredCount);
			}
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
		}finally{
			dismissXProgressDialog();
		}
	}
	
	@Override
	public void run() {
		// Self-reposting poll. While the sweep runs, its x goes to the progress ring during
		// playback or to the play button during recording.
		if(scroller.computeScrollOffset()){
			if(audioPlayer.isPlaying()){
				if(side == 1){
					firstProgress.setProgress(scroller.getCurrX());
				}else{
					secondProgress.setProgress(scroller.getCurrX());
				}
			}else if(speechEngine.isRecording()){
				if(side == 1){
					firstPlay.setProgress(scroller.getCurrX());
				}else{
					secondPlay.setProgress(scroller.getCurrX());
				}
			}
			scrollTrigger.post(this);
		}else{
			// The sweep has ended while still recording, so the time window is up. The take is
			// stopped and the dialog waits for its evaluation.
			if(recording){
				secondPlay.setProgress(0);
				firstPlay.setProgress(0);
				speechEngine.stopRecord();
				this.showXProgressDialog();
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes only a paused clip and restarts the sweep from where it was. 3000 ms into a
		// 12000 ms clip gives x 25, which sweeps the remaining 75 units over the remaining 9000
		// ms.
		if(audioPlayer.isPlaying() && audioPlayer.isPaused()){
			int scaleCurX = audioPlayer.getMediaPlayer().getCurrentPosition()*100/durationMs;
			audioPlayer.resume();
			scroller.startScroll(scaleCurX, 0, 100-scaleCurX, 0, durationMs-audioPlayer.getMediaPlayer().getCurrentPosition());
			scrollTrigger.post(this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only playback is paused here; recording is not touched.
		audioPlayer.pause();
	}
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
}
