/*
 * Loads every link followed in the question bank page in the same WebView and reports it as
 * handled.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TikuWebViewClient extends WebViewClient {
	final VTikuActivity activity;
	TikuWebViewClient(VTikuActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
