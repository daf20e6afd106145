/*
 * Runs when the clear-cache dialog is confirmed. It deletes the image and LaTeX folders, trims
 * both bitmap caches and deletes under the JSON cache content URI with no selection. It then shows
 * a size of zero and redraws.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

import com.zalsaro.common.BitmapCache;
import com.zalsaro.database.JsonCacheContract;
import com.zalsaro.util.AppUtils;

import java.io.File;

class ClearAllCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CacheManagerActivity activity;

	ClearAllCacheConfirmListener(CacheManagerActivity cachemanageractivity) {
		activity = cachemanageractivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		AppUtils.deleteAppFiles(new File(AppUtils.getImagesDir()));
		AppUtils.deleteAppFiles(new File(AppUtils.getLatexDir()));
		BitmapCache.getAppInstance().trimMemory();
		BitmapCache.getExternalInstance().trimMemory();
		activity.getActivity().getContentResolver()
				.delete(JsonCacheContract.CONTENT_URI, null, null);
		// The size text is set to a formatted zero rather than measured again.
		activity.cacheSizeText = AppUtils.formatFileSize(0L);
		activity.refresh(false);
	}
}
