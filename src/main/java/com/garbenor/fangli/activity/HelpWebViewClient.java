/*
 * Web view client for the help page; its page-finish hook only calls the default WebViewClient
 * behavior.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;
	HelpWebViewClient(HelpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
