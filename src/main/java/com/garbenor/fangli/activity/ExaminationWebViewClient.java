/*
 * Keeps every link that the exam record page follows inside the same WebView by loading it there
 * and reporting the navigation as handled.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExaminationWebViewClient extends WebViewClient {
	final ExaminationRecordActivity activity;
	ExaminationWebViewClient(ExaminationRecordActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;

	}
}
