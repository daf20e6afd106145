/*
 * Chrome client for the notice detail web view; it holds its activity and overrides nothing.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebChromeClient;

class NotifyDetailChromeClient extends WebChromeClient {

	final NotifyDetailActivity activity;

	NotifyDetailChromeClient(NotifyDetailActivity activity) {
		this.activity = activity;
	}
}
