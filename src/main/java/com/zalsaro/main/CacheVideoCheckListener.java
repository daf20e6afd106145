/*
 * Passes each toggle's new checked state straight to the cache manager activity's
 * moreCacheYesornoVideo switch.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnToggleListener;

class CacheVideoCheckListener implements OnToggleListener {
	final CacheManagerActivity activity;

	CacheVideoCheckListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	@Override
	public void onToggle(boolean checked) {
		activity.moreCacheYesornoVideo(checked);
	}
}
