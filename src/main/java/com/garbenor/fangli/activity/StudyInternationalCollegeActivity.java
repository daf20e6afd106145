/*
 * Shows the international college web page in a WebView with JavaScript enabled, and Back steps
 * back through the page history before leaving the screen.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

/**
 * Class Name:StudyInternationalCollegeActivity.java
 * Function: 国际学院网页界面
 */
@SuppressLint("NewApi")
public class StudyInternationalCollegeActivity extends BaseActivity {

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.study21mro_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.loadUrl("http://www.study-site.example/study/01.html");
		webView.setWebViewClient(new StudyInternationalWebViewClient(this));
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.study21mro_activity;
		config.fullScreen = true;
		// A literal resource id; it must equal a generated R value for the button text to resolve.
		config.leftButtonResId = 2131100859;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// With no page history, or a null webView, the key falls through to the default handling.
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
