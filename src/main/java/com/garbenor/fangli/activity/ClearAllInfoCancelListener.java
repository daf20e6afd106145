/*
 * Dialog click listener for the cache manager screen whose handler takes no action for any button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ClearAllInfoCancelListener implements DialogInterface.OnClickListener {
	final CacheManagerActivity activity;
	ClearAllInfoCancelListener(CacheManagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
