/*
 * Keeps every link the logout WebView follows inside that same view by loading it there and
 * reporting the URL as handled.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LogoutWebViewClient extends WebViewClient {
	final SysSettingLogoutListener owner;
	LogoutWebViewClient(SysSettingLogoutListener l){
		owner = l;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;

	}
}
