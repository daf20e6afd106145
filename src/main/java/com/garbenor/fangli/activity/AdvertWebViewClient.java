/*
 * Keeps navigation inside the advert screen's WebView: tapped links load in the same view, and
 * each finished page load ends the pull-to-refresh and updates the last-updated label.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertWebViewClient extends WebViewClient {

	final AdvertUrlActivity activity;
	AdvertWebViewClient(AdvertUrlActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.refreshWebView.onPullDownRefreshComplete();
		activity.updateLastUpdatedLabel();
	}
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
