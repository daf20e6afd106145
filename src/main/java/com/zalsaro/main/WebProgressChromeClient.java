/*
 * Mirrors page load progress in the activity's progress bar: below 100 the bar shows the current
 * value, and at 100 or more it is hidden.
 */
package com.zalsaro.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebProgressChromeClient(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public void onProgressChanged(WebView webview, int progress) {
		if (progress >= 100) {
			// INVISIBLE, so the layout keeps its space.
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(progress);
		}
		super.onProgressChanged(webview, progress);
	}
}
