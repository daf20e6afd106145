/*
 * Receives the URL once a download requested through loadBitmap succeeds.
 */
package com.garbenor.core;

public interface StringCallback {

	public void onDownloaded(String url);
	
}
