/*
 * Called by ApkDownloadTask on the UI thread when the update download fails.
 */
package com.garbenor.fangli.view;

public interface DownloadFailedListener {
	public void onDownloadFailed();
}
