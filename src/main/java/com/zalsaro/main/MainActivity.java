/*
 * Runs the app's home screen: a splash image over a four-page pager of home, material, exam and
 * mine fragments, with a tab bar kept in step by index. A fresh start posts a startup runnable and
 * a splash-hide fallback, while a restored start skips the splash and builds the views at once.
 * Once the views are ready, checkConfig fetches HS_Config at most once a day. Its reply stores the
 * backup-server flag, may show an update dialog and schedules the splash to hide. Back brings the
 * home launcher forward instead of closing the activity.
 */
package com.zalsaro.main;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalsaro.common.CustomViewPager;
import com.zalsaro.common.FragmentListAdapter;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.ImageTextView;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener, JsonCallback {
	ImageView splashImage;
	private LinearLayout homeTabLayout, courseTabLayout, exerciseTabLayout, meTabLayout;
	private ImageTextView homeTab, courseTab, exerciseTab, meTab;
	ImageView hintImage;
	private CustomViewPager pager;
	private FragmentListAdapter pagerAdapter;
	private DownloadManager downloadManager;
	private MineFragment mineFragment;
	private ExamFragment examFragment;
	/**
	 * Time of a fresh launch; it stays 0 on a restored start, which makes scheduleStart hide the
	 * splash at once.
	 */
	private long startTime = 0;
	int currentIndex = 0;
	/**
	 * Becomes true at the end of initViews and gates every config request, so an onResume before
	 * that point does nothing.
	 */
	private boolean viewsReady = false;
	private List fragments = new ArrayList();
	MainPageChangeListener pageChangeListener;
	private Handler handler = new Handler();
	Runnable splashHideRunnable = new MainBannerHideRunnable(this);

	private void scheduleStart() {
		// Keeps the splash up for at least 800 ms from launch: a reply at 300 ms posts the hide
		// 500 ms later, and a reply at 1000 ms posts it with no delay.
		long diff = System.currentTimeMillis() - startTime;
		if (diff < 800) {
			handler.postDelayed(splashHideRunnable, 800 - diff);
		} else {
			handler.postDelayed(splashHideRunnable, 0);
		}
	}

	/**
	 * All four tabs are cleared first, so exactly one is active for indices 0 to 3 and none is
	 * active for any other value.
	 */
	final void selectTab(int index) {
		homeTab.setActive(false);
		this.courseTab.setActive(false);
		this.exerciseTab.setActive(false);
		this.meTab.setActive(false);
		if (index == 0) {
			homeTab.setActive(true);
		} else if (index == 1) {
			courseTab.setActive(true);
		} else if (index == 2) {
			exerciseTab.setActive(true);
		} else if (index == 3) {
			meTab.setActive(true);
		}
	}

	private void showUpdateDialog(String version, String url, String summary, String minVersion) {
		// The hint flag records whether any newer release exists, while the dialog appears only
		// when the installed version is older than the minimum version.
		boolean hasNew = AppUtils.isNewerThanAppVersion(version);
		AppPrefs.put("key_version_hint", hasNew);
		if (AppUtils.isNewerThanAppVersion(minVersion)) {
			String title = getString(R.string.app_update_summary, version, summary);
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
			builder.setTitle(title);
			builder.setNegativeButton(R.string.remind_me_later, null);
			builder.setPositiveButton(R.string.update_now, new OpenUrlClickListener(this, url));
			builder.create().show();
		}
	}

	final void initViews() {
		homeTabLayout = (LinearLayout) findViewById(R.id.homeTabLayout);
		courseTabLayout = (LinearLayout) findViewById(R.id.courseTabLayout);
		exerciseTabLayout = (LinearLayout) findViewById(R.id.exerciseTabLayout);
		meTabLayout = (LinearLayout) findViewById(R.id.meTabLayout);
		homeTab = (ImageTextView) findViewById(R.id.homeTab);
		courseTab = (ImageTextView) findViewById(R.id.courseTab);
		exerciseTab = (ImageTextView) findViewById(R.id.exerciseTab);
		meTab = (ImageTextView) findViewById(R.id.meTab);
		
		homeTab.setupStyle(R.drawable.ic_tab_home, getString(R.string.tab_home), R.color.TextColorTertiary, 1);
		homeTab.setSelectedState(R.drawable.ic_tab_home_selected, getString(R.string.tab_home), R.color.TextColorPrimary);

		courseTab.setupStyle(R.drawable.ic_tab_course, getString(R.string.tab_course), R.color.TextColorTertiary, 1);
		courseTab.setSelectedState(R.drawable.ic_tab_course_selected, getString(R.string.tab_course), R.color.TextColorPrimary);

		exerciseTab.setupStyle(R.drawable.ic_tab_exam, getString(R.string.tab_exam), R.color.TextColorTertiary, 1);
		exerciseTab.setSelectedState(R.drawable.ic_tab_exam_selected, getString(R.string.tab_exam), R.color.TextColorPrimary);

		meTab.setupStyle(R.drawable.ic_tab_me, getString(R.string.tab_me), R.color.TextColorTertiary, 1);
		meTab.setSelectedState(R.drawable.ic_tab_me_selected, getString(R.string.tab_me), R.color.TextColorPrimary);
		
		homeTabLayout.setOnClickListener(this);
		courseTabLayout.setOnClickListener(this);
		exerciseTabLayout.setOnClickListener(this);
		meTabLayout.setOnClickListener(this);

		hintImage = (ImageView) findViewById(R.id.hintImageView);
		hintImage.setVisibility(View.GONE);

		// The list order must match the tab indices used by selectTab and onClick: 0 home, 1
		// material, 2 exam, 3 mine.
		fragments.add(HomeFragment.newInstance());
		fragments.add(MaterialFragment.newInstance());
		examFragment = ExamFragment.newInstance();
		fragments.add(examFragment);
		mineFragment = MineFragment.newInstance();
		mineFragment.setMessageReadCallback(new MainHideRunnable(this));
		fragments.add(mineFragment);

		selectTab(currentIndex);
		pager = (CustomViewPager) findViewById(R.id.pager);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		pageChangeListener = new MainPageChangeListener(this);
		pager.setOnPageChangeListener(pageChangeListener);
		// A limit of 4 keeps every page's fragment alive whichever page is showing.
		pager.setOffscreenPageLimit(4);
		// viewsReady is set before checkConfig so that the day's first config request can go out
		// from here.
		viewsReady = true;
		checkConfig();
	}

	private void requestConfig() {
		if (viewsReady) {
			ApiRequest api = new ApiRequest("HS_Config");
			new JsonRequestHandler(this).request(api, this);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		AppPrefs.put("backup_server", json.getBoolean("backup_server"));
		showUpdateDialog(json.getString("new_version_android"), json.getString("new_url_android"),
				json.getString("new_summary_android"),
				json.getString("min_version_android"));
		// Success and both error paths all call scheduleStart, so the splash is hidden however the
		// request ends.
		scheduleStart();
	}

	@Override
	public boolean onJsonServerError(int statusCode, String errorMessage, int requestCode) {
		scheduleStart();
		return true;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		scheduleStart();
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == homeTabLayout.getId()) {
			currentIndex = 0;
			// currentIndex is set before the jump, so it is the value onSaveInstanceState stores.
			pager.setCurrentItem(currentIndex, false);
		} else if (view.getId() == courseTabLayout.getId()) {
			currentIndex = 1;
			pager.setCurrentItem(currentIndex, false);
		} else if (view.getId() == exerciseTabLayout.getId()) {
			currentIndex = 2;
			pager.setCurrentItem(currentIndex, false);
		} else if (view.getId() == meTabLayout.getId()) {
			currentIndex = 3;
			pager.setCurrentItem(currentIndex, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zalsaro_main);
		splashImage = (ImageView) findViewById(R.id.splashImage);
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("index");
			splashImage.setVisibility(View.GONE);
			initViews();
			// pageChangeListener is created inside initViews, so it exists by the time the saved
			// page is replayed to it.
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(currentIndex);
			}
		} else {
			MainStartupRunnable runnable = new MainStartupRunnable(this);
			// First launch: the startup check and views after 500 ms and a fallback splash hide after
			// 2000 ms, in case no config reply arrives.
			handler.postDelayed(runnable, 500);
			startTime = System.currentTimeMillis();
			handler.postDelayed(splashHideRunnable, 2000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and the home launcher is brought forward, leaving this activity
			// running behind it.
			FLApplication.addFloatingView();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Main");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so it only resets currentIndex to the value onCreate already read.
		currentIndex = savedInstanceState.getInt("index");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Main");
		MobclickAgent.onResume(this);
		// Checking again on each resume means a day change while the app stays open still triggers
		// one request.
		checkConfig();
	}

	/** The config check runs at most once per calendar day, once the views are ready. */
	final void checkConfig() {
		String date = AppPrefs.get("key_hint_date");
		String today = AppUtils.formatDate(new Date(), "yyyyMMdd");
		if (viewsReady && !today.equals(date)) {
			requestConfig();
			// The date is stored when the request is sent, not when it succeeds, so a failed
			// request is not repeated until the next day.
			AppPrefs.put("key_hint_date", today);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current page is saved under "index" and read back in onCreate and
		// onRestoreInstanceState.
		outState.putInt("index", currentIndex);
	}
}
