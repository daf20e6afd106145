/*
 * WebView that lays a 3 dp horizontal progress bar over its top edge and drives the bar from the
 * chrome client's progress callbacks.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garbenor.util.DensityUtils;

/**
 * Web view with a thin progress bar along its top while a page loads.
 */
public class ProgressWebView extends WebView {

	private final ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// WebView's absolute LayoutParams place the bar at x 0, y 0 over the page.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dipToPixel(context, 3), 0, 0));
		// A later setWebChromeClient call replaces this client, and the bar then stops updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar is hidden at 100 and shows again once a new load reports lower progress.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
	}
}
