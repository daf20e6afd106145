package com.zalsaro.main;

import android.view.View;

/**
 * Menu "close": leaves the web page screen.
 */
final class WebViewBackListener implements View.OnClickListener {
	final WebViewActivity activity;

	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
