/*
 * Keeps the web screen's title in step with loading. Links load inside the same view under a
 * loading title. When loading ends, the title becomes the page title, the URL, or an error
 * message.
 */
package com.zalsaro.main;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
	final WebViewActivity activity;

	WebPageViewClient(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public void onPageFinished(WebView webview, String url) {
		// The spinner always stops; an untitled page shows its URL in place of the loading title.
		if (!TextUtils.isEmpty(webview.getTitle())) {
			activity.setTitle(webview.getTitle());
		} else {
			activity.setTitle(url);
		}
		activity.stopRefreshing();
	}

	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		activity.setTitle(activity.getString(R.string.network_loading_error));
		activity.stopRefreshing();
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		activity.setTitle(R.string.webview_loading);
		webview.loadUrl(url);
		// Returning true means this client handled the URL itself, since it has just loaded it in
		// this view.
		return true;
	}
}
