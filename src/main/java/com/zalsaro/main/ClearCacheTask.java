/*
 * Measures the cache size on a background thread, then redraws the cache manager on the UI thread
 * once that finishes. The integer parameters are never read.
 */
package com.zalsaro.main;

import android.os.AsyncTask;

public class ClearCacheTask extends AsyncTask<Integer, Void, Void> {
	final CacheManagerActivity activity;

	public ClearCacheTask(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}
	@Override
	protected Void doInBackground(Integer... params) {
		activity.refreshCacheSize();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.refresh(false);
	}

	@Override
	protected void onPreExecute() { 
	}
}
