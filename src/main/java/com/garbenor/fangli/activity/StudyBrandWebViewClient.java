/*
 * Keeps links followed on the brand introduction page inside its WebView.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StudyBrandWebViewClient extends WebViewClient {
	final StudyBrandIntroductionActivity activity;
	StudyBrandWebViewClient(StudyBrandIntroductionActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled once loadUrl is called.
		return true;

	}
}
