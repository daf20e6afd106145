/*
 * Downloads a voice clip to its cache path while a progress bar is shown. It then hands the path
 * to the static VoiceView.currentPlaying and triggers playback through that view's handler with
 * message 1.
 */
package com.garbenor.fangli.view;

import android.os.AsyncTask;
import android.view.View;

import com.garbenor.fangli.FLApplication;
import com.garbenor.util.HttpUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class VoiceDownloadTask extends AsyncTask<String, Integer, String> {
	final VoiceView voiceView;
	
	VoiceDownloadTask(VoiceView view) {
		super();
		voiceView = view;
	}

	protected String downloadVoice(String... params) {
		
		String url = params[0];
		String savePath = FLApplication.getCachePath(url);
		// The fresh false flag is referenced by nothing else, so nothing outside can set it during
		// this download.
		HttpUtil.downloadFile(url, savePath, null, null, new AtomicBoolean(false));
		
		// The path is returned whatever downloadFile did, so the player is always handed it.
		return savePath;
		
	}

	protected void onVoiceDownloaded(String path) {
		// The path goes to the currently playing view, which may be a different VoiceView from the
		// one that started the task.
		VoiceView.currentPlaying.playingKey = path;
		voiceView.loadFailed = false;
		VoiceView.currentPlaying.handler.sendEmptyMessage(1);
		voiceView.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		// loadFailed is true while the download runs and is cleared when it finishes, whatever the
		// outcome.
		voiceView.loadFailed = true;
		voiceView.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadVoice(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onVoiceDownloaded(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
		int progress = values[0];
		voiceView.progressBar.setProgress(progress);
	}
}
