/*
 * Shows one house's sound screen: a two-page pager with record controls, an HTML text in a web
 * view, and a horizontal strip with one button per saved sound. The static fields set by start4 or
 * startEdit carry the title, house id, edit mode and sound id into the new instance, so they must
 * be set before startActivity. onCreate wires the views and requests the sound list, the text and
 * a saved flag through pushEvent. onEventRunEnd receives the results: it builds the buttons, plays
 * a chosen sound, records it as played in local SQLite, and after an upload sends either an update
 * or a new-sound event. A single MediaPlayer sits in mediaPlayer and is replaced through
 * releasePlayer.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.AudioRecorder;
import com.garbenor.vyanke.model.SoundRecoderVideo;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;
import com.garbenor.vyanke.sqliteUtil.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "InlinedApi" })
@SuppressWarnings({ "deprecation", "resource" })
public class SoundRecordDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	ProgressBar progressBar;
	TextView progressText;
	LinearLayout loadingLayout;
	String userName;
	int baseCount;
	private ViewPager viewPager;
	ArrayList pages;
	ImageView recordButton, recordImage;
	TextView timeView, infoView;
	LinearLayout bottomLayout;
	private Button sendBtn, saveBtn;
	LinearLayout recordLayout, contentLayout, adminLayout;
	ImageView playImage, deleteImage;
	TextView titleView, subtitleView, playingLabel, stoppedLabel, playingText, stoppedText;
	private HorizontalScrollView scrollView;
	private LinearLayout soundListLayout;
	int liftStage = 1, playToggleCount = 1, progress = 0;
	boolean isRecording = false;
	// 1 ready to record, 2 recording, 3 playing back
	int state = 1;
	Timer timer = null;
	TimerTask timerTask = null;
	long pauseTime,startTime, recordSeconds = 0,elapsedTime=0, timerPeriod = 100;
	Handler timerHandler = null;
	Message message = null;
	AudioRecorder recorder = null;
	MediaPlayer mediaPlayer;
	String savedFlag, videoId, sortValue, audioTime;
	int downloadedBytes, totalBytes;
	private InputStream inputStream;
	private HttpURLConnection connection;
	private OutputStream fileStream;
	int playCount = 0;
	private SoundRecoderVideo currentVideo;
	// Shared by every instance because the launch Intent carries no extras. Only the exact string
	// "yes" in editMode turns on edit mode: green page backgrounds and a send button that uses
	// ActivityActionClickListener.
	static String title = "", editMode = "no";
	String tempText, fileName, displayText;
	String voiceUrl = "", voiceTitle,playUrl="",roleType;
	String userId;
	// soundId is also overwritten by playSound with the clicked button's id, so an edit upload
	// targets the sound that was played last.
	static int houseId = 1, soundId = 1;
	int lastButtonId;
	final static String downloadPath = Environment.getExternalStorageDirectory() + "/"
			+ "download_advertisement1/";

	// Does not touch editMode, so a previous "yes" would stay set; exitEdit resets it before it
	// calls this.
	public static void start4(Activity activity, String title, int houseId) {
		SoundRecordDetailActivity.houseId = houseId;
		SoundRecordDetailActivity.title = title;
		activity.startActivity(new Intent(activity,
				SoundRecordDetailActivity.class));
	}

	// For any isEdit other than "yes" nothing is set and no activity is started.
	public static void startEdit(Activity activity, String title,
			int houseId, String isEdit, int soundId) {
		if ("yes".equals(isEdit)) {
			SoundRecordDetailActivity.editMode = isEdit;
			SoundRecordDetailActivity.houseId = houseId;
			SoundRecordDetailActivity.title = title;
			SoundRecordDetailActivity.soundId = soundId;
			activity.startActivity(new Intent(activity,
					SoundRecordDetailActivity.class));
		}
	}

	// Finishes this screen even when startEdit started nothing, which happens when tag is not
	// "yes".
	void openEditSound(String tag) {
		SoundRecordDetailActivity.startEdit(SoundRecordDetailActivity.this, title,
				houseId, tag, soundId);
		SoundRecordDetailActivity.this.finish();
	}

	// stop() throws IllegalStateException while the player is not yet prepared, for example while
	// prepareAsync is still running. It is caught so that release() and the nulling still happen.
	void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	// The view id is taken as the sound id, because every list button gets its video's id in the
	// eventId118 branch. Preparation runs asynchronously and playback starts once it is ready.
	void playSound(String url, View v) {
		soundId = v.getId();
		try {
			// The previous player is stopped and released before it is replaced.
			releasePlayer();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(url);
			// The prepared listener is attached before prepareAsync so that the callback starting
			// playback cannot be missed.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.prepareAsync();
			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							SoundRecordDetailActivity.this, v));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Streams loadUrl into DownFile2/<current millis>.mp3 on external storage. It sends message 0
	// once the length is known, message 1 after each chunk when the length is positive, and
	// message 2 after a normal end.
	@SuppressLint("SimpleDateFormat")
	void downloadFile(String loadUrl) {
		// Each call keeps its own connection, streams and counters, so loader threads do not share them;
		// the counters are copied to the fields that the progress handler reads.
		HttpURLConnection connection;
		InputStream inputStream;
		OutputStream fileStream = null;
		int downloadedBytes = 0, totalBytes;
		try {
			// 数据源
			URL url = new URL(loadUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("Referer", loadUrl);
			connection
					.setRequestProperty("Accept",
							"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8,application/json");
			if (connection.getReadTimeout() == 5) {
				Log.i("---------->", "当前网络有问题");
			}
			// getInputStream sends the request. An IOException here, including an HTTP error
			// status, returns before any directory or file is created.
			inputStream = connection.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String SD_Location = Environment.getExternalStorageDirectory()
				+ "/DownFile2";
		File myDownFileDir = new File(SD_Location);
		if (!myDownFileDir.exists()) {
			// mkdir creates only the last directory level; its result is not checked.
			myDownFileDir.mkdir();
		}
		
		// Written to the fileName field from the calling loader thread, for example
		// 1234567890123.mp3.
		fileName = new Date().getTime() + ".mp3";
		String filePath = Environment.getExternalStorageDirectory()
				+ "/DownFile2/" + fileName;
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				// A failure is only printed. The FileOutputStream below then creates the file
				// itself or throws FileNotFoundException, which skips message 2.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Message msg = new Message();
		try {
			fileStream = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int rb = 0;
			// getContentLength is -1 when the server sends no length. Then the loop reads until
			// the stream ends.
			totalBytes = connection.getContentLength();
			this.totalBytes = totalBytes;
			msg.what = 0;
			downloadHandler.sendMessage(msg);
			// 写入到文件中
			while (true) {
				rb = inputStream.read(buffer);
				// downloadedBytes starts at 0 in each call.
				if (rb == -1 || (totalBytes >= 0 && downloadedBytes >= totalBytes)) {
					break;
				}
				fileStream.write(buffer, 0, rb);
				downloadedBytes += rb;
				this.downloadedBytes = downloadedBytes;
				Log.i("-------->", downloadedBytes + "");
				if (totalBytes > 0) {
					msg = new Message();
					msg.what = 1;
					downloadHandler.sendMessage(msg);
				}
			}
			// 下载完成
			msg = new Message();
			// Reached only when the loop ends without an exception; a read or write error skips
			// straight to the catch.
			msg.what = 2;
			downloadHandler.sendMessage(msg);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// inputStream is non-null here because every failure to open it returned earlier.
				inputStream.close();
				if (fileStream != null) {
					fileStream.close();
				}
			} catch (IOException e) {
				Log.i("TAG", "close exception");
			}
		}

	}

	// Messages 0 and 1 reach only the superclass handler. Message 2 also closes the stream fields
	// if they are set.
	@SuppressLint("HandlerLeak")
	private Handler downloadHandler = new DownloadProgressHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
			} else if (msg.what == 1) {
			} else if (msg.what == 2) {

				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (fileStream != null) {
						fileStream.close();
					}

				} catch (IOException e) {
					Log.i("TAG", "close exception");
				}
			}
		}

	};

	// editMode is reset before start4 so that the relaunched instance opens in normal mode; finish
	// then removes this edit-mode screen.
	void exitEdit() {
		SoundRecordDetailActivity.editMode = "no";
		SoundRecordDetailActivity.start4(SoundRecordDetailActivity.this, title,
				houseId);
		SoundRecordDetailActivity.this.finish();
	}

	// Page 1 holds the press-to-talk image and the time text, page 2 the record button and the
	// play info. Both are inflated without a parent and must exist before the listeners are
	// attached. viewPager must already be found, which onCreate ensures.
	private void initPages() {
		LayoutInflater inflater = getLayoutInflater();
		View pageFinally1 = inflater.inflate(R.layout.sound_record_page1, null);
		View pageFinally2 = inflater.inflate(R.layout.sound_record_page2,
				null);
		if ("yes".equals(editMode)) {
			pageFinally1.setBackgroundColor(getResources().getColor(
					R.color.video_green_background));
			pageFinally2.setBackgroundColor(getResources().getColor(
					R.color.video_green_background));
		}

		recordButton = (ImageView) pageFinally2
				.findViewById(R.id.rs_clickImage);
		recordImage = (ImageView) pageFinally1
				.findViewById(R.id.sr_clickImage02);
		timeView = (TextView) pageFinally1.findViewById(R.id.textView_time);
		infoView = (TextView) pageFinally2
				.findViewById(R.id.textView_playInfo);
		timerHandler = new RecordTimerHandler(this);

		recordButton.setOnTouchListener(new RecordButtonTouchListener(this));
		recordButton.setOnClickListener(new StartTimerClickListener(this));
		recordImage.setOnTouchListener(new PressToTalkTouchListener(this));
		recordImage.setOnLongClickListener(new RecordLongClickListener(this));

		// List order is page order: page 1 first, page 2 second.
		pages = new ArrayList();
		pages.add(pageFinally1);
		pages.add(pageFinally2);

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	private void initSendButton() {

		sendBtn.setOnClickListener(new ActivityActionClickListener(this));
	}

	private void initSaveButton() {
		saveBtn.setOnClickListener(new SaveAndFinishClickListener(this));
	}

	private void initPlayImage() {
		playImage.setOnClickListener(new PlayButtonClickListener(this));
	}

	private void initDeleteImage() {
		deleteImage.setOnClickListener(new PlayButtonClickListener2(this));
	}

	// recorder must be non-null, otherwise the first call throws NullPointerException. It is
	// nulled last so that a new recorder can be created later.
	void releaseRecorder() {
		recorder.stop();
		recorder.setState(1);
		recorder.release();
		recorder = null;
	}

	// Switches the labels to the playing state, then replaces the player and prepares playUrl on
	// the music stream. The PreparedListener and CompletionListener passed this activity take over
	// from there. Only IOException is caught.
	void playRecording() {
		try {
			playingLabel.setVisibility(View.VISIBLE);
			playingText.setVisibility(View.VISIBLE);
			stoppedLabel.setVisibility(View.GONE);
			stoppedText.setVisibility(View.GONE);
			releasePlayer();
			mediaPlayer = new MediaPlayer();
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.setDataSource(playUrl);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new PreparedListener(this));
				mediaPlayer
						.setOnCompletionListener(new CompletionListener(this));

			} else {
				mediaPlayer.pause();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Stops the player without releasing it; releasePlayer, called in onDestroy or before the next
	// playback, releases it later.
	void stopPlaying() {
		playingLabel.setVisibility(View.GONE);
		playingText.setVisibility(View.GONE);
		stoppedLabel.setVisibility(View.VISIBLE);
		stoppedText.setVisibility(View.VISIBLE);
		stoppedLabel.setText(displayText);
		stoppedText.setText(displayText);
		if(mediaPlayer!=null)
		{
			mediaPlayer.stop();
		}
	}
	
	// The uploaded URL comes back in the UPLOAD_FILE branch of onEventRunEnd.
	void uploadRecording() {
		pushEvent(CoreActions.UPLOAD_FILE, 0, voiceUrl);
	}

	// Puts a different listener on the same send button; onCreate calls either this or
	// initSendButton, depending on editMode.
	private void initRecordListener() {

		sendBtn.setOnClickListener(new OpenSoundListListener(this));
	}

	@SuppressLint("SimpleDateFormat")
	public String getTimestamp() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd:HH:mm:ss");
		return sdf.format(date);
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.title_sound_record_detail;
		config.fullScreen = true;
		// Reads the static title, so the start methods must set it before the activity is created.
		config.title = title;
		config.noTitle = true;

	}

	
	
	@Override
	@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("ACTIVITY", getClass().getName());
		SharedPreferences userAndPass = getSharedPreferences("userAndPass",
				Context.MODE_PRIVATE);
		// null when no user is stored; the eventId122 branch checks for this before it caches a
		// download.
		userName = userAndPass.getString("user", null);

		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressText = (TextView) findViewById(R.id.progressText);
		webView = (WebView) findViewById(R.id.webView1);
		viewPager = (ViewPager) findViewById(R.id.pager);
		bottomLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		sendBtn = (Button) findViewById(R.id.sendButton);
		saveBtn = (Button) findViewById(R.id.saveButton);
		contentLayout = (LinearLayout) findViewById(R.id.includedLayout1);
		recordLayout = (LinearLayout) findViewById(R.id.sr_imageViewLayout02);
		adminLayout = (LinearLayout) findViewById(R.id.includedLayout3);
		playImage = (ImageView) findViewById(R.id.imageView_playSound);
		deleteImage = (ImageView) findViewById(R.id.imageView_delete);
		titleView = (TextView) findViewById(R.id.textView_title);
		subtitleView = (TextView) findViewById(R.id.textView_subTitle);
		playingLabel = (TextView) findViewById(R.id.text_playing);
		stoppedLabel = (TextView) findViewById(R.id.text_stopped);
		soundListLayout = (LinearLayout)findViewById(R.id.soundListLayout);
		scrollView = (HorizontalScrollView)findViewById(R.id.scrollView1);
		playingText = (TextView) findViewById(R.id.play_handled);
		stoppedText = (TextView) findViewById(R.id.play_recording);
		SharedPreferences roleTypeShare = getSharedPreferences("roleTypeShare",
				Context.MODE_PRIVATE);
		roleType = roleTypeShare
				.getString("roleType", "");
		// roleType defaults to the empty string. Only "3" shows the admin layout, and the
		// eventId118 branch also adds long-click handling for that role.
		if("3".equals(roleType))
		{
			adminLayout.setVisibility(View.VISIBLE);
		}else{
			adminLayout.setVisibility(View.GONE);
		}
		initPages();
		if ("yes".equals(editMode)) {
			sendBtn.setText("发送");
			initSendButton();
		} else {
			initRecordListener();
		}
		initSaveButton();
		initPlayImage();
		initDeleteImage();
		// The three results arrive asynchronously in onEventRunEnd: the sound list, the HTML text,
		// and the saved flag.
		pushEvent(EventCodes.eventId118, houseId);
		pushEvent(EventCodes.eventId120, houseId);
		pushEvent(EventCodes.eventId131, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the player is released here; the recorder and the timer are not touched.
		releasePlayer();
	}

	@Override
	public void onClick(View v) {

	}

	int free = 1;

	@SuppressLint("InlinedApi")
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);

		int code = event.getCode();
		if (code == CoreActions.UPLOAD_FILE) {// 上传音频
			if (event.isSuccess()) {
				currentVideo = new SoundRecoderVideo();
				currentVideo.setVoiceUrl((String) event.getValueAt(0));
				voiceTitle = titleView.getText().toString();
				// The title falls back to the subtitle when the title view shows empty text.
				if ("".equals(voiceTitle) || voiceTitle == null) {
					voiceTitle = subtitleView.getText().toString();
				}
				// Edit mode updates the sound in soundId through eventId121; otherwise eventId117
				// adds a new sound to houseId.
				if ("yes".equals(editMode)) {
					pushEvent(EventCodes.eventId121,currentVideo.getVoiceUrl(),
							voiceTitle,soundId);
				} else {
					pushEvent(EventCodes.eventId117,
							currentVideo.getVoiceUrl(), voiceTitle, houseId);
				}
			} else {
				Toast.makeText(this, "音频上传失败!", Toast.LENGTH_SHORT).show();
				// A failed upload also leaves edit mode by relaunching the screen.
				exitEdit();
			}
		} else if (code == EventCodes.eventId117) {// 录音发送
			if (event.isSuccess()) {
				Toast.makeText(this, "保存音频成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
			}
			exitEdit();
		} else if (code == EventCodes.eventId118) {// 获取该房间音频列表
			if (event.isSuccess()) {
				List<SoundRecoderVideo> soundList = (List<SoundRecoderVideo>) event
						.getValueAt(0);
				// Each sound becomes a weighted button appended to soundListLayout. The button id
				// is the video id, which is how eventId122 and playSound find the button again.
				for (int i = 0; i < soundList.size(); i++) {
					SoundRecoderVideo video = soundList.get(i);
					Button btn = new Button(SoundRecordDetailActivity.this);
					LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					params.setMargins(10, 10, 15, 10);
					btn.setLayoutParams(params);
					DatabaseHelper playedHelper = new DatabaseHelper(this,
							"data_sound_db");
					SQLiteDatabase playedDb = playedHelper.getReadableDatabase();
					// userId takes FLApplication.httpUser and falls back to "" so that the SQLite
					// bind argument is never null; SQLite rejects null bind values.
					userId = null;
					
					for(int j = 0;j<5;j++)
					{
						if(userId == null)
						{
							userId = FLApplication.httpUser;
						}
						else{
							break;
						}
					}
					
					if (userId == null) {
						userId = "";
					}
					// A row with this sound id and user in data_sound_table means the sound was
					// played before; the eventId122 branch inserts such rows.
					Cursor cursor = playedDb.query(
								"data_sound_table",
								new String[] { "id" }, "id=? and userId=?",
								new String[] { "" + video.getId(), userId },
								null, null, null, null);

					
					if (cursor != null && cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							String soundID = cursor.getString(cursor
									.getColumnIndex("id"));
							if (soundID == null || "".equals(soundID)) {
							} else if (("" + video.getId()).equals(soundID)) {
								btn.setBackgroundResource(R.drawable.sound_played);
							}
						}
						cursor.close();
						playedDb.close();
						playedDb.close();
					}else{

						// A sound with no matching row gets the not-yet-played background.
						btn.setBackgroundResource(R.drawable.sound_waitplay);
						if (cursor != null) {
							cursor.close();
						}
						playedDb.close();
					}
				
					Drawable drawable= getResources().getDrawable(R.drawable.replay_icon);
                	// setCompoundDrawables draws nothing without bounds, so they are set to the
                	// drawable's minimum size.
                	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                	
                	btn.setCompoundDrawables(drawable, null, null, null);
					// Numbering is 1-based: the first sound reads 第1个录音 followed by its audio
					// time.
					btn.setText("第"
							+ (i + 1)
							+ "个录音\n"
							+ video.getAudiotime());
					// Holds the voice URL and the update time joined by "@".
					btn.setContentDescription(video.getVoiceUrl() + "@"
							+ video.getUpdateTime());
					btn.setId(video.getId());
					btn.setOnClickListener(new SoundItemClickListener2(this,btn));
					if("3".equals(roleType))
					{
						btn.setOnLongClickListener(new SoundItemLongClickListener(this));
					}
					soundListLayout.addView(btn);
				}
			}
		} else if (code == EventCodes.eventId119) {// 按ID删除其中一个音频
			if (event.isSuccess()) {
				Toast.makeText(this, "删除该音频成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
			}
			exitEdit();
		} else if (code == EventCodes.eventId120) {
			if (event.isSuccess()) {
				String text = (String) event.getValueAt(0);
				// The HTML string is loaded with JavaScript enabled. The charset is named in the
				// MIME type, and null is passed as the encoding argument.
				webView.getSettings().setJavaScriptEnabled(true);
				WebSettings webSettings = webView.getSettings();
				webSettings.setDefaultTextEncodingName("UTF -8");
				webView.loadData(text, "text/html; charset=UTF-8", null);
			}
		} else if (code == EventCodes.eventId121) {// 修改音频
			if (event.isSuccess()) {
				Toast.makeText(this, "更新音频成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
			}
			exitEdit();
		} else if (code == EventCodes.eventId122) {// 播放音频
			if (event.isSuccess()) {
				// Value 0 is a Boolean result flag and value 1 is the video to play.
				boolean isSuccess = ((Boolean) event.getValueAt(0))
						.booleanValue();
				if (isSuccess) {
					SoundRecoderVideo video = (SoundRecoderVideo) event.getValueAt(1);

					// Finds the button that the eventId118 branch created with this video's id.
					Button btn= (Button) findViewById(video.getId());
					String url = video.getVoiceUrl();
					// savedFlag comes from eventId131. With "1", a logged-in user, and a count of
					// 0 for (video id, userName), the file is downloaded on a SoundFileLoadThread.
					// videoId, sortValue and audioTime are kept in fields before the thread
					// starts.
					if("1".equals(savedFlag))
					{
						DBHelperCacheManager2SoundList db = new DBHelperCacheManager2SoundList(this);
						int count = db.queryCountSound(new String[] { video.getId()+"", userName });
						videoId= video.getId()+"";
						sortValue = video.getSort()+"";
						audioTime = video.getAudiotime();
						if(userName !=null && !"".equals(userName))
						{
							if(count == 0)
							{
								downloadedBytes = 0;
								SoundFileLoadThread thread = new SoundFileLoadThread(this, url);
								thread.start();
							}
						}
					}
					this.playSound(url,btn);
					btn.setBackgroundResource(R.drawable.sound_playing);
					ContentValues values = new ContentValues();
					// Inserts the played marker read by the next list build, using the userId left
					// by that list build.
					values.put("id", btn.getId());
						values.put("userId", userId);// 和数据库的字段一一对应
						DatabaseHelper playedHelper = new DatabaseHelper(this,
								"data_sound_db");
						SQLiteDatabase playedDb = playedHelper.getWritableDatabase();
						playedDb.insert("data_sound_table", 
						null, values);
						playedDb.close();

					lastButtonId = btn.getId();
					playCount++;
					// Each playback scrolls the strip 200 pixels further right.
					scrollView.scrollTo(scrollView.getScrollX()+200,  scrollView.getHeight());

				}
			}
		} else if (code == EventCodes.eventId131) {
			// Stored as a string and compared with "1" when a sound is played.
			savedFlag = (String) event.getValueAt(0);
		}
	}
}
