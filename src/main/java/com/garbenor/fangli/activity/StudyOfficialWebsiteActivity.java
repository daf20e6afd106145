/*
 * Shows the official website in a WebView with JavaScript enabled, launched through the static
 * start method. Back first returns through the page history and only leaves the screen when there
 * is none.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

/**
 * Class Name:StudyOfficialWebsiteActivity.java Function: 官网界面
 */
public class StudyOfficialWebsiteActivity extends BaseActivity {

	WebView webView;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, StudyOfficialWebsiteActivity.class));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.study_official_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// UTF-8 is used for pages that do not declare their own charset.
		settings.setDefaultTextEncodingName("UTF-8");
		webView.loadUrl("http://www.study-site.example");
		webView.setWebViewClient(new StudyOfficialWebViewClient(this));
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.study_official_website_activity;
		config.fullScreen = true;
		config.leftButtonResId = R.string.study_guanfangwangzhan;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// With no page history, or a null webView, the key falls through to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:	
			if (webView != null) {
				String url = webView.getUrl();
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
