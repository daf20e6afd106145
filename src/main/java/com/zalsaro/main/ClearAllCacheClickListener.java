/*
 * Forwards a click to the cache manager activity's clearAllPackageAndCourseAndVideo method, with
 * no checks or state here.
 */
package com.zalsaro.main;

import android.view.View;

class ClearAllCacheClickListener implements android.view.View.OnClickListener {
	final CacheManagerActivity activity;

	ClearAllCacheClickListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	public void onClick(View view) {
		activity.clearAllPackageAndCourseAndVideo();
	}
}
