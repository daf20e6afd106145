/*
 * Shows the download manager: the entries of the application's request map as current downloads,
 * and the rest of ListViewAdapter.gradeHaveSound as a waiting list. onCreate builds both lists,
 * then starts a timer task that repeats every 5 seconds after a 1.5 second delay, and onDestroy
 * cancels the timer.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.FileAdapter;
import com.garbenor.vyanke.adapter.WaitDownloadFileAdapter;
import com.garbenor.vyanke.imagegallery.listutils.ListViewAdapter;
import com.garbenor.vyanke.model.DownloadFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadManageActivity extends BaseActivity {

	List downloadList;
	FileAdapter fileAdapter;
	Map downloadMap;
	ListView downloadListView;
	List waitList;
	ListView waitListView;
	WaitDownloadFileAdapter waitAdapter;
	private Button actionButton;
	Timer refreshTimer = new Timer();
	private TimerTask refreshTask;
	Handler handler = new DownLoadManageHandler(this);
	
	public void loadDownloads() {
		downloadList = new ArrayList();
		downloadListView = (ListView) findViewById(R.id.download_list);
		actionButton = (Button) findViewById(R.id.cache_clear_btn);
		downloadMap = ((FLApplication) getApplication()).getRequestMap();
		// Current downloads are listed only when the map has entries and gradeHaveSound is
		// non-empty; otherwise a short toast is shown and no file adapter is set.
		if ((downloadMap != null) && (downloadMap.size() != 0) && (ListViewAdapter.gradeHaveSound.size() != 0)) {
			for (String key : (Set<String>) downloadMap.keySet()) {
				Log.i("filename", ((DownloadFile) downloadMap.get(key)).getFileName());
				this.downloadList.add(downloadMap.get(key));
			}
			fileAdapter = new FileAdapter(this, downloadList);
			downloadListView.setAdapter(fileAdapter);
		} else {
			Toast.makeText(getApplicationContext(), "\u6682\u65e0\u4e0b\u8f7d\u4efb\u52a1", Toast.LENGTH_SHORT).show();
		}

		waitListView = (ListView) findViewById(R.id.download_wait_list);
		waitList = new ArrayList();
		// the first entry is the one currently downloading
		for (int i = 1; (ListViewAdapter.gradeHaveSound != null) && (i < ListViewAdapter.gradeHaveSound.size()); i++) {
			waitList.add(ListViewAdapter.gradeHaveSound.get(i));
		}
		// With no waiting entries the wait list gets no adapter.
		if ((waitList == null) || (waitList.size() <= 0))
			return;
		waitAdapter = new WaitDownloadFileAdapter(this, waitList);
		waitListView.setAdapter(waitAdapter);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		loadDownloads();
		refreshTask = new DownLoadRefreshTask(this);
		refreshTimer.schedule(refreshTask, 1500, 5000);
		// actionButton is found inside loadDownloads, so that call must come before this listener
		// is set.
		actionButton.setOnClickListener(new DownLoadClearListener(this));
	}

	protected void onDestroy() {
		// Cancelling the timer stops the repeating task once the screen is gone.
		refreshTimer.cancel();
		super.onDestroy();
	}

	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.actionbar_custom;
		config.fullScreen = true;
		config.leftButtonResId = R.string.sound_download_manager;
	}
}
