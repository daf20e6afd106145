/*
 * On click, asks the cache manager activity to show its clear-cache confirmation instead of
 * clearing anything at once.
 */
package com.zalsaro.main;

import android.view.View;

class CacheManagerRefreshClickListener implements
		android.view.View.OnClickListener {
	final CacheManagerActivity activity;

	CacheManagerRefreshClickListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	public void onClick(View view) {
		activity.showClearConfirm();
	}
}
