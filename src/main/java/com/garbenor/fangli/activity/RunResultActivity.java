/*
 * Shows the outcome of a finished run and chains the network steps that produce it. onCreate reads
 * the level, course and score extras, fetches the course's level list synchronously to find the
 * level after this one, then prepares the recorded audio. onPrepared pushes UPLOAD_AUDIO, and
 * onEventRunEnd turns a successful upload into SUBMIT_RUN_RESULT, whose ScoreRecord fills the
 * title, rank, stars, reward and detail views. The progress dialog opened in onCreate is closed
 * when preparing, the player or the upload fails, or when the submission returns. The buttons then
 * lead to the rank list, the level list, a retry, the next level or sharing.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.AudioPaths;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.PlaybackListener;
import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareDialog;
import com.garbenor.fangli.modle.Level;
import com.garbenor.im.ui.BaseActivity;

import java.io.IOException;
import java.util.List;

/**
 * 跑完结果对话框界面
 */
public class RunResultActivity extends BaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, PlaybackListener {
	/**
	 * Null until SUBMIT_RUN_RESULT succeeds. Until then, captureResultImage returns an empty path
	 * and the share icon does nothing.
	 */
	ScoreRecord result;
	private ImageView levelImage;
	private TextView resultTitle;
	private TextView scoreText;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private TextView rewardText;
	private TextView detailText;
	private TextView rankLink;
	private Button levelListButton;
	private Button retryButton;
	private Button nextButton;
	private ImageView shareButton;
	private String levelId;
	private String courseId;
	private int score;
	/**
	 * The level after the current one in the course list. It stays null when the current level is
	 * the last entry, and then the next button is hidden.
	 */
	private Level nextLevel;
	private MediaPlayer player;
	/**
	 * The extra keys here must match the ones read in onCreate. A null or empty level or course id
	 * makes the new activity finish at once.
	 */
	public static void start(Activity activity,String levelId,String courseId,int score){
		Intent intent = new Intent(activity, RunResultActivity.class);
		intent.putExtra("levelid", levelId);
		intent.putExtra("courseid", courseId);
		intent.putExtra("score", score);
		activity.startActivity(intent);
	}
	/**
	 * Whole seconds of the recording, set in onPrepared and sent with the run result. Integer
	 * division truncates, so 65,432 ms becomes 65.
	 */
	private int durationSeconds = 0;
	/**
	 * Builds an offscreen copy of the result card from item_run_result, fills it the same way
	 * onEventRunEnd fills the on-screen views, and saves it as an image. It returns an empty
	 * string when no result has arrived yet or when saving throws IOException, so callers must
	 * treat an empty path as failure.
	 */
	protected String captureResultImage(){
		String path="";
		if(result==null){
			return path;
		}
		LayoutInflater inflater=LayoutInflater.from(this);
		View resView=inflater.inflate(R.layout.item_run_result, null);
		TextView _resultTitle=(TextView)resView. findViewById(R.id.textview_result);
		TextView _scoreText=(TextView)resView.findViewById(R.id.tv_rank);
		ImageView _star1=(ImageView)resView. findViewById(R.id.iv_star1);
		ImageView _star2=(ImageView)resView. findViewById(R.id.iv_star2);
		ImageView _star3=(ImageView)resView. findViewById(R.id.iv_star3);
		TextView _rewardText =(TextView)resView. findViewById(R.id.tv_reward);
		TextView _detailText=(TextView)resView. findViewById(R.id.textview_detail);
		if (result.selected) {
			_resultTitle.setText(R.string.result_selected);
		} else {
			_resultTitle.setText(R.string.result_rp);
		}
		_scoreText.setText("" + result.getRank()); //排名
		_star1.setImageResource(R.drawable.star_gray);
		_star2.setImageResource(R.drawable.star_gray);
		_star3.setImageResource(R.drawable.star_gray);
		// The cases fall through. Count 3 lights all three stars, 2 lights star2 and star1, and 1
		// lights only star1. Any other value leaves all three gray.
		switch (result.count) {
		case 3:
			_star3.setImageResource(R.drawable.star_gold);
		case 2:
			_star2.setImageResource(R.drawable.star_gold);
		case 1:
			_star1.setImageResource(R.drawable.star_gold);
			break;
		default:
			break;
		}
		_rewardText.setText(getString(R.string.result_reward, result.total)); //积分
		if (result.selected) {
			_detailText.setText(getString(R.string.result_selected_detail,
					result.photoUrl, result.level));
		} else {
			_detailText.setText(getString(R.string.result_rp_detail, result.photoUrl));
		}
		try {
			path=AppUtils.saveViewAsImage(resView);
		} catch (IOException e) {
			path="";
		}		return path;
	}
	@Override
	public void onClick(View v) {
		// Each branch that navigates also calls finish, so this screen leaves the back stack.
		if (v == rankLink) {
			RankListActivity.start(this,courseId,levelId);
			finish();
		} else if (v == levelListButton) {
			LevelListActivity.start(this, courseId);
			finish();
		} else if (v == retryButton) {
			RunActivity.start(this, courseId, levelId);
			finish();
		} else if (v == nextButton) {
			// Without a next level the tap is ignored. A next level whose content list is null is
			// opened through the level list instead of going straight into a run.
			if(nextLevel!=null){
				if (nextLevel.getContent_list() != null) {
					RunActivity.start(this, courseId, nextLevel.getLevel_id());
				} else {
					LevelListActivity.start(this, courseId, nextLevel.getLevel_id());
				}
				finish();
			}
		} else if (v == shareButton) { 
			// Sharing needs a submitted result to draw, so before one arrives the tap does
			// nothing.
			if(result!=null){
				new ShareDialog(this, new ShareCallbackListener(this),true).show();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", getClass().getName());
		// Both ids are checked first; a missing extra calls super.onCreate and finishes the
		// activity before any view is looked up.
		if(getIntent().hasExtra("levelid")){
			levelId=getIntent().getStringExtra("levelid");
		}
		if(TextUtils.isEmpty(levelId)){
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		if(getIntent().hasExtra("courseid")){
			courseId=getIntent().getStringExtra("courseid");
		}
		if(TextUtils.isEmpty(courseId)){
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// A missing score extra leaves score at 0.
		if(getIntent().hasExtra("score")){
			score=getIntent().getIntExtra("score", 0);
		}
		super.onCreate(savedInstanceState);
		levelImage = (ImageView) findViewById(R.id.iv_level);
		resultTitle = (TextView) findViewById(R.id.textview_result);
		scoreText = (TextView) findViewById(R.id.tv_rank);
		star1 = (ImageView) findViewById(R.id.iv_star1);
		star2 = (ImageView) findViewById(R.id.iv_star2);
		star3 = (ImageView) findViewById(R.id.iv_star3);
		rewardText = (TextView) findViewById(R.id.tv_reward);
		detailText = (TextView) findViewById(R.id.textview_detail);
		rankLink = (TextView) findViewById(R.id.button1);
		levelListButton = (Button) findViewById(R.id.button2);
		retryButton = (Button) findViewById(R.id.button3);
		nextButton = (Button) findViewById(R.id.button4);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		rankLink.setOnClickListener(this);
		levelListButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		levelListButton.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		showXProgressDialog();
		// Blocks until the level list is returned and reads value 0 as a List<Level>. This runs on
		// the calling thread, before the audio is prepared.
		EventMessage em=mEventManager.sendEventSync(EventCodes.GET_LEVEL_LIST, courseId,null);
		List<Level> levelList=(List<Level>) em.getValueAt(0);
		int pos=0;
		for(Level item:levelList){
			if(item.getLevel_id().equals(levelId)){
				pos=levelList.indexOf(item);
				break;
			}
		}		
		// For a list of 5 levels with the current one at index 4, the test 4 < 4 fails and
		// nextLevel stays null.
		if(pos<levelList.size()-1){
			nextLevel=levelList.get(pos+1);
		}
		// Used only to prepare the recording and read its length. It is never started, and
		// onPrepared releases it.
		player=new MediaPlayer();
		player.setLooping(false);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		// Preparing the recording is what starts the upload chain: onPrepared uploads the audio,
		// and the upload result triggers the score submission. If any of these exceptions is
		// thrown, nothing is uploaded, the player is released and the progress dialog is closed.
		try {   
			player.setDataSource(AudioPaths.workRecordAudioPath("res"));
			player.prepare();  
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onRecordPrepareFailed();
		} catch (SecurityException e) {
			e.printStackTrace();
			onRecordPrepareFailed();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onRecordPrepareFailed();
		} catch (IOException e) {
			e.printStackTrace();
			onRecordPrepareFailed();
		}
		}

	/**
	 * Releases the player and closes the dialog when the recording cannot be prepared, which ends
	 * the chain before any upload.
	 */
	private void onRecordPrepareFailed(){
		player.release();
		dismissXProgressDialog();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		dismissXProgressDialog();
		return false;
	}
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode()==EventCodes.UPLOAD_AUDIO){
			if(event.isSuccess()){
				// Value 0 of the upload result is sent with the level id, the score and the
				// duration, the last two as strings.
				pushEvent(EventCodes.SUBMIT_RUN_RESULT, levelId,""+score,event.getValueAt(0),""+durationSeconds);
			}else{
				dismissXProgressDialog();
			}
		}else if(event.getCode()==EventCodes.SUBMIT_RUN_RESULT){
			// The dialog closes on either outcome. A failed submission leaves the level list,
			// retry and next buttons hidden, as onCreate set them.
			dismissXProgressDialog();
			if(event.isSuccess()){
				pushEvent(EventCodes.RUN_RESULT_SUBMITTED);
				result=(ScoreRecord)event.getValueAt(0);
				CoreApplication.displayImage(levelImage, result.title, R.drawable.icon_default);
				if (result.selected) {
					resultTitle.setText(R.string.result_selected);
				} else {
					resultTitle.setText(R.string.result_rp);
				}
				scoreText.setText("" + result.getRank());
				star1.setImageResource(R.drawable.star_gray);
				star2.setImageResource(R.drawable.star_gray);
				star3.setImageResource(R.drawable.star_gray);
				switch (result.count) {
				case 3:
					star3.setImageResource(R.drawable.star_gold);
				case 2:
					star2.setImageResource(R.drawable.star_gold);
				case 1:
					star1.setImageResource(R.drawable.star_gold);
					break;
				default:
					break;
				}
				rewardText.setText(getString(R.string.result_reward, result.total));
				if (result.selected) {
					detailText.setText(getString(R.string.result_selected_detail,
							result.photoUrl, result.level));
				} else {
					detailText.setText(getString(R.string.result_rp_detail, result.photoUrl));
				}
				rankLink.setText(R.string.result_rank);
				// the next level is offered only when a score reaches 60
				if(nextLevel==null){
					nextButton.setVisibility(View.GONE);
				}else if(result.rank<60&&result.total<60){
					nextButton.setVisibility(View.GONE);
				}else {
					if(nextLevel.getContent_list()!=null){
						nextButton.setVisibility(View.VISIBLE);
					}else{
						nextButton.setVisibility(View.GONE);
					}
				}
				levelListButton.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
			}
		}
		}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen=true;
		config.leftButtonResId=R.string.skip;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration is read before release, since a released player cannot be queried. The same
		// recording path is then handed to the upload.
		durationSeconds=mp.getDuration()/1000;
		pushEvent(EventCodes.UPLOAD_AUDIO, AudioPaths.workRecordAudioPath("res"));
		player.release();
	}
	@Override
	public void onPlaybackComplete() {
	}
	@Override
	public void onDurationReady(long duration) {
	}
	@Override
	public void onPlaybackError() {
	}
}
