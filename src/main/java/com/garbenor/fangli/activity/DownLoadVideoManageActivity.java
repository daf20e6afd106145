/*
 * Download manager screen with two lists: active downloads taken from the application's state map,
 * and waiting items taken from Courseware2VideoAdapter.gradeHaveVideo. onCreate fills both lists
 * through loadDownloads. It then starts a Timer that runs DownLoadVideoRefreshTask and wires the
 * incomplete-list row to DownLoadVideoClearListener. onDestroy cancels the timer. The title's
 * right button opens DownLoadNocompleteListActivity.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.util.Logger;
import com.zalsaro.view.MyListView;
import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.adapter.DownloadVideoFileAdapter;
import com.garbenor.vyanke.adapter.WaitDownloadVideoFileAdapter;
import com.garbenor.vyanke.model.DownloadFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadVideoManageActivity extends BaseActivity {

	/**
	 * Timer runs its tasks on its own background thread. Once cancelled it cannot be scheduled
	 * again, so each instance of the screen owns one.
	 */
	Timer timer = new Timer();
	
	MyListView downloadListView;
	Map downloadMap;
	List downloadFiles;
	DownloadVideoFileAdapter downloadAdapter;

	MyListView waitListView;
	List waitList;
	WaitDownloadVideoFileAdapter waitAdapter;

	private LinearLayout noCompleteLayout;

	private TimerTask refreshTask;

	private TextView titleRightText;
	
	Handler handler = new DownLoadVideoManageHandler(this);
	
	public void loadDownloads() {
		downloadFiles = new ArrayList();
		downloadListView = (MyListView) findViewById(R.id.lv_downloadingvideolist);
		noCompleteLayout = (LinearLayout) findViewById(R.id.ll_go_undownloadlist);
		downloadMap = ((FLApplication) getApplication()).getStateMap();
		// The active list is built only when the state map has entries and gradeHaveVideo is
		// non-empty. Otherwise a toast saying there are no download tasks is shown.
		if (downloadMap != null && downloadMap.size() != 0
				&& (Courseware2VideoAdapter.gradeHaveVideo.size() != 0)) {
			for (Iterator iterator = downloadMap.keySet().iterator(); iterator
					.hasNext();) {
				String string = (String) iterator.next();
				Logger.d("test",
						"filename==>"
								+ ((DownloadFile) downloadMap.get(string))
										.getFileName());
				// Row order follows the map's key iteration order, which depends on the map
				// implementation the application returns.
				downloadFiles.add(downloadMap.get(string));
			}
			downloadAdapter = new DownloadVideoFileAdapter(this, downloadFiles);
			downloadListView.setAdapter(downloadAdapter);
		} else {
			Toast.makeText(getApplicationContext(), "暂无下载任务",
					Toast.LENGTH_SHORT).show();
		}
		waitListView = (MyListView) findViewById(R.id.lv_downloadingwaitlist);
		waitList = new ArrayList();
		// Starts at index 1, so entry 0 of gradeHaveVideo is left out of the waiting list. For
		// example, with three entries the waiting list gets entries 1 and 2.
		for (int i = 1; Courseware2VideoAdapter.gradeHaveVideo != null
				&& i < Courseware2VideoAdapter.gradeHaveVideo.size(); i++) {
			waitList.add(Courseware2VideoAdapter.gradeHaveVideo.get(i));
		}
		// With fewer than two entries in gradeHaveVideo, the waiting list gets no adapter.
		if (waitList != null && waitList.size() > 0) {
			waitAdapter = new WaitDownloadVideoFileAdapter(this, waitList);
			waitListView.setAdapter(waitAdapter);
		}
		titleRightText = (TextView) addTextButtonInTitleRight(R.string.downloadvideo);
		titleRightText.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the click listener is set below, because loadDownloads is what assigns
		// noCompleteLayout.
		loadDownloads();
		refreshTask = new DownLoadVideoRefreshTask(this);
		// The first refresh comes after 1500 ms, then one follows every 1000 ms until the timer is
		// cancelled.
		timer.schedule(refreshTask, 1500, 1000);
		noCompleteLayout.setOnClickListener(new DownLoadVideoClearListener(this));
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops further refresh runs from touching views while the activity is
		// torn down.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.download_titlebar;
		config.fullScreen = true;
		config.leftButtonResId = R.string.sound_download_manager;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		DownLoadNocompleteListActivity.launch(this);
	}

}
