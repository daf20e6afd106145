/*
 * Keeps links clicked in the advert page's WebView inside that view.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StartAdvertUrlWebViewClient extends WebViewClient {
	final StartAdvertUrlWebviewActivity activity;
	StartAdvertUrlWebViewClient(StartAdvertUrlWebviewActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the URL is handled here, after loadUrl.
		return true;

	}
}
