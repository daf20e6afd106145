/*
 * Keeps link navigation inside the same WebView, and on each page finish it ends the pull-down
 * refresh and calls the activity's refreshLastUpdated.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InformationWebViewClient extends WebViewClient {
	
	final InformationActivity activity;
	InformationWebViewClient(InformationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading marks the URL as handled here.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.refreshWebView.onPullDownRefreshComplete();
		activity.refreshLastUpdated();
	}
}
