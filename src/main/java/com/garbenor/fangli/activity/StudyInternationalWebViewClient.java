/*
 * Keeps links followed on the international college page inside its WebView.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StudyInternationalWebViewClient extends WebViewClient {
	final StudyInternationalCollegeActivity activity;
	StudyInternationalWebViewClient(StudyInternationalCollegeActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here, after loadUrl runs.
		return true;

	}
}
