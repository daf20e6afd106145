/*
 * Forwards a click to the cache manager activity, which opens its package list; this class holds
 * no state of its own.
 */
package com.zalsaro.main;

import android.view.View;

class CacheManagerClickListener implements android.view.View.OnClickListener {
	final CacheManagerActivity activity;

	CacheManagerClickListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	public void onClick(View view) {
		activity.openPackageList();
	}
}
