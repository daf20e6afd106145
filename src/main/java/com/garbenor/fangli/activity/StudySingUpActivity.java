/*
 * Shows the sign-up web page in a WebView with JavaScript enabled, and Back steps back through the
 * page history before leaving the screen.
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
 * Class Name:StudySingUpActivity.java Function: 报名网页界面
 */
@SuppressLint("NewApi")
public class StudySingUpActivity extends BaseActivity {

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.study_sign_up_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.loadUrl("http://www.study-site.example/apply.html");
		webView.setWebViewClient(new StudySignUpWebViewClient(this));
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.study_sing_up_activity;
		config.fullScreen = true;
		// A literal resource id; it must equal a generated R value for the button text to resolve.
		config.leftButtonResId = 2131100854;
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
