/*
 * Fetches a voice clip into its cache path on a background thread while the view is marked busy.
 * It then passes the path to the static ColVoiceView.current and asks that view's handler to play
 * it via message 1.
 */
package com.garbenor.fangli.view;

import android.os.AsyncTask;

import com.garbenor.fangli.FLApplication;
import com.garbenor.util.HttpUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class ColVoiceFetchTask extends AsyncTask<String, Integer, String> {
	final ColVoiceView voiceView;
	
	ColVoiceFetchTask(ColVoiceView view) {
		super();
		voiceView = view;
	}

	protected String fetchVoice(String... params) {
		
		String url = params[0];
		String savePath = FLApplication.getCachePath(url);
		HttpUtil.downloadFile(url, savePath, null, null, new AtomicBoolean(false));
		
		// The cache path is returned without checking what downloadFile did.
		return savePath;
		
	}

	protected void onVoiceFetched(String path) {
		ColVoiceView.current.playingKey = path;
		voiceView.busy = false;
		ColVoiceView.current.handler.sendEmptyMessage(1);
	}

	@Override
	protected void onPreExecute() {
		voiceView.busy = true;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchVoice(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onVoiceFetched(result);
	}
}
