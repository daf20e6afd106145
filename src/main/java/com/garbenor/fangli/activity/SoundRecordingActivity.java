/*
 * Shows a paged list of sound recordings under a four-dot advert gallery, loading pages through
 * the app's event system. onCreate reads the login, role and "soundListOne" preferences, starts a
 * 5-second timer task and a background thread, wires the list's refresh and load-more callbacks,
 * builds the gallery and requests page "0". Every page request pushes GET_SOUND_LIST with roleType
 * and pageNumber and also starts a helper thread, with flag 0 for a first page or refresh and 1
 * for load-more. onEventRunEnd takes the returned list and, for the first page, compares its first
 * id with the stored one to set the static lastSoundIndex. onDestroy cancels the timer, sets
 * destroyed and wakes refreshTask.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.imagegallery.GuideGallery;
import com.garbenor.vyanke.imagegallery.ImageAdapter;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView.OnLoadListener;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView.OnRefreshListener;
import com.garbenor.vyanke.imagegallery.listutils.ListViewAdapter;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("HandlerLeak") 
public class SoundRecordingActivity extends BaseActivity implements View.OnClickListener,
		OnLoadListener, OnRefreshListener {

	public GuideGallery gallery;
	AutoListView listView;

	/**
	 * Page index kept as a string because it is pushed as-is in the event; onRefresh resets it to
	 * "0" and onLoad parses and increments it, for example "2" becomes "3".
	 */
	private String pageNumber = "0";
	/**
	 * Index of the indicator dot that currently shows xz; it starts at 0 to match the dot
	 * initGallery selects.
	 */
	private int selectedPosition = 0;
	private String roleType;
	private Thread loadThread = null;
	// 是否已第一次进入
	public boolean isFirstResume = true;
	// set in onDestroy to end AutoRefreshThread
	boolean destroyed = false;

	public PlaybackPositionTask refreshTask = null;
	
	int count = 0;

	AutoListView soundListView;
	ListViewAdapter adapter;
	List soundVideoList = new ArrayList();
	// 用于适配器
	List<SoundRecoder> list = new ArrayList();
	/**
	 * Both onLoad and every non-empty GET_SOUND_LIST result increment this; the stored-first-id
	 * comparison runs only while it is still 0.
	 */
	private int pageCount = 0;
	/**
	 * Position, in the newest first page, of the id that was first last time; it keeps its
	 * previous value when that id is not in the page.
	 */
	public static int lastSoundIndex = 0;

	/**
	 * Turns true only when CHECK_LOGIN returns "1"; nothing here sets it back to false.
	 */
	boolean soundCacheOn = false;
	String userName;
	Map cacheMap;
	SharedPreferences sp;
	SharedPreferences.Editor spEditor;
	DBHelperCacheManager2GradeList helper = null;

	private void initGallery() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, so a 1000 by 800 drawable is sampled to
		// 250 by 200.
		options.inSampleSize = 4;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.image_one, options);
		gallery = (GuideGallery) findViewById(R.id.gallery_sound);
		gallery.setImageActivity(this);
		gallery.setAdapter(new ImageAdapter(this));

		LinearLayout layout = (LinearLayout) findViewById(R.id.gallery_instance);
		layout.setBackgroundColor(Color.argb(200, 135, 135, 152));
		// Adds four indicator dots, the first with xz and the rest with wxz; selectGalleryItem
		// swaps these two backgrounds as the gallery moves.
		for (int i = 0; i < 4; i++) {
			ImageView v = new ImageView(this);
			if (i == 0) {
				v.setBackgroundResource(R.drawable.xz);
			} else {
				v.setBackgroundResource(R.drawable.wxz);
			}
			layout.addView(v);
		}

		gallery.setOnItemClickListener(new AdvertItemClickListener(this));
	}

	/**
	 * Starts a new thread on every call, so overlapping refreshes and loads each get their own
	 * thread.
	 */
	private void loadSoundsAsync(final int flag) {
		new Thread(new DelayedMessageRunnable2(this, flag)).start();
	}

	/**
	 * Uses the current pageNumber, which is "0" when onCreate calls this.
	 */
	private void requestFirstPage() {
		// 请求视频列表
		pushEvent(EventCodes.GET_SOUND_LIST, roleType, pageNumber);
		loadSoundsAsync(0);
	}

	private void initListView() {
		soundListView.setOnItemClickListener(new SoundRecordingItemClickListener(this));
	}
	
	
	final Handler mainHandler = new SoundRecordingHandler(this);

	Timer timer = new Timer();
	/**
	 * 获取列表数据的Handler
	 * @see ListResultHandler
	 */
	Handler uiHandler = new ListResultHandler(this);

	/**
	 * The field is reassigned on each GET_SOUND_LIST result, so a reference taken earlier keeps
	 * pointing at the older page.
	 */
	public List getSoundList() {
		return soundVideoList;
	}

	/**
	 * Example: with dot 0 selected, position 2 turns dot 0 to wxz, dot 2 to xz and sets
	 * selectedPosition to 2; a position with no child makes getChildAt return null and leaves
	 * everything unchanged.
	 */
	public void selectGalleryItem(int position) {

		LinearLayout layout = (LinearLayout) findViewById(R.id.gallery_instance);
		View view = layout.getChildAt(selectedPosition);
		View view2 = layout.getChildAt(position);
		if (view != null && view2 != null) {
			ImageView imgView = (ImageView) view;
			ImageView imgView2 = (ImageView) view2;
			imgView.setBackgroundResource(R.drawable.wxz);
			imgView2.setBackgroundResource(R.drawable.xz);
			selectedPosition = position;
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.title_layout_1;
		config.fullScreen = true;
		config.leftButtonResId = R.string.study_soundrecoding;
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		cacheMap = ((FLApplication)getApplication()).getRequestMap();

		pushEvent(EventCodes.CHECK_LOGIN, "");
		// The gallery's adverts, kept by the application for the gallery's taps.
		pushEvent(EventCodes.ADVERT_LIST);
		SharedPreferences loginSP = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
		userName = loginSP.getString("user", null);
		SharedPreferences roleTypePrefs = getSharedPreferences("roleTypeShare", Context.MODE_PRIVATE);
		sp = getSharedPreferences("soundListOne", Context.MODE_PRIVATE);
		spEditor = sp.edit();
		listView = new AutoListView(this.getApplicationContext());
		// The timer first runs refreshTask 5000 ms after scheduling and then every 5000 ms.
		refreshTask = new PlaybackPositionTask(this);
		timer.scheduleAtFixedRate(refreshTask, 5000, 5000);
		loadThread = new AutoRefreshThread(this);
		loadThread.start();

		soundListView = (AutoListView) findViewById(R.id.list);
		// The adapter is bound to the list field, not to soundVideoList.
		adapter = new ListViewAdapter(this, list);
		soundListView.setAdapter(adapter);
		soundListView.setOnRefreshListener(this);
		soundListView.setOnLoadListener(this);

		// Defaults to "1" when no role is stored; it must be read before requestFirstPage because
		// the request carries it.
		roleType = roleTypePrefs.getString("roleType", "1");

		initGallery();

		requestFirstPage();
		initListView();
		
		helper = new DBHelperCacheManager2GradeList(this,2);
	}
	
	@Override
	public void onClick(View v) {
	}


	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		int code = message.getCode();
		if (code == EventCodes.GET_SOUND_LIST) {
			//更新视频列表
			soundVideoList = (List) message.getValueAt(0);
			// A null or empty result changes nothing, and pageCount is not incremented.
			if (soundVideoList != null && soundVideoList.size() > 0) {
				int videoListFirstid = ((SoundRecoder) soundVideoList.get(0))
						.getId();
				int storedFirstId = sp.getInt("soundListOneId", 0);
				// Example: stored id 42, new first id 50, page ids [50, 48, 42] gives
				// lastSoundIndex 2 and stores 50. When the stored id equals the first id, nothing
				// is written.
				if (storedFirstId != videoListFirstid && pageCount == 0) {
					for (int i = 0; i < soundVideoList.size(); i++) {
						int videoListid = ((SoundRecoder) soundVideoList
								.get(i)).getId();
						if (storedFirstId == videoListid) {
							lastSoundIndex = i;
						}
					}
					spEditor.putInt("soundListOneId", videoListFirstid);
					spEditor.commit();
				}
				pageCount++;
			}
		} else if (code == EventCodes.ADVERT_LIST && message.isSuccess()) {
			// The application's list is cleared and refilled in place, so every holder of that
			// list sees the new adverts.
			List adverts = ((FLApplication) getApplication()).getItemList();
			adverts.clear();
			adverts.addAll((List) message.getValueAt(0));
		} else if (code == EventCodes.CHECK_LOGIN) {
			String result = (String) message.getValueAt(0);
			if ("1".equals(result)) {
				soundCacheOn = true;
			}
		}
	}

	@Override
	public void onRefresh() {
		//刷新
		pageNumber = "0";
		pushEvent(EventCodes.GET_SOUND_LIST, roleType, pageNumber);
		loadSoundsAsync(0);
	}

	@Override
	public void onLoad() {
		//加载
		int page = Integer.valueOf(pageNumber);
		// Example: from "0", pageCount goes up by one and pageNumber becomes "1" before the
		// request is pushed.
		pageCount++;
		page++;
		pageNumber = "" + page;
		pushEvent(EventCodes.GET_SOUND_LIST, roleType, pageNumber);
		loadSoundsAsync(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		refreshTask.running = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isFirstResume = false;
		// ORDER_SUCCESS is static, so this clears the flags that every ListViewAdapter shares.
		for (int i = 0; i < ListViewAdapter.ORDER_SUCCESS.length; i++) {
			ListViewAdapter.ORDER_SUCCESS[i] = false;
		}
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// Ends AutoRefreshThread's loop, and wakes the task that onPause left waiting, so both
		// threads end.
		destroyed = true;
		// notifyAll requires holding refreshTask's monitor; calling it outside this block throws
		// IllegalMonitorStateException.
		synchronized (refreshTask) {
			refreshTask.running = true;
			refreshTask.notifyAll();
		}
		super.onDestroy();
	}
}
