package com.zalsaro.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the progress bar from page load progress.
 */
class WebProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public void onProgressChanged(WebView webview, int progress) {
		if (progress >= 100) {
			// 4 is INVISIBLE, so the layout keeps its space; 0 is VISIBLE.
			activity.progressBar.setVisibility(4);
		} else {
			activity.progressBar.setVisibility(0);
			activity.progressBar.setProgress(progress);
		}
		super.onProgressChanged(webview, progress);
	}
}
