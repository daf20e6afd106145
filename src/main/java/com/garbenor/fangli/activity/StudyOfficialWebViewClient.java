/*
 * Keeps links followed on the official website page inside its WebView.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StudyOfficialWebViewClient extends WebViewClient {
	final StudyOfficialWebsiteActivity activity;
	StudyOfficialWebViewClient(StudyOfficialWebsiteActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled once loadUrl is called.
		return true;

	}
}
