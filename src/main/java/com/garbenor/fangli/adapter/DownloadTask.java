/*
 * Downloads a voice file in the background to a fixed local path while the row's progress bar is
 * shown. It then records that path on the adapter and sends message 1 to the adapter's handler,
 * which VoiceAnimHandler treats as the request to start playback.
 */
package com.garbenor.fangli.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.garbenor.util.HttpUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class DownloadTask extends AsyncTask<String, Integer,String>{

	final String path;
	
	final ChatItemHolder holder;
	
	final WorkCommentAdapter adapter;
		
	DownloadTask(WorkCommentAdapter adapter,String path,ChatItemHolder holder) {
		this.adapter = adapter;
		this.path = path;
		this.holder = holder;
		
	}
	
	@Override
	protected void onPreExecute() {
        holder.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}
	
	protected String downloadFile(String... params) {  
		// The URL comes from the first execute argument, and the returned path is the one given to
		// the constructor.
		HttpUtil.downloadFile(params[0], path, null, null, new AtomicBoolean(false));
		return path;
    }  
	
	@Override
	protected void onPostExecute(String result) {
		onDownloadFinished(result);
	}
	
	protected void onDownloadFinished(final String path){
		adapter.playingPath = path;
		// Sending through adapter.handler needs that field to be set; VoiceAnimHandler's stop
		// message sets it to null.
		adapter.handler.sendEmptyMessage(1);
		holder.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	protected void updateProgress(final Integer... values){
		int progress = values[0];  
        holder.progressBar.setProgress(progress);  
	}
}
