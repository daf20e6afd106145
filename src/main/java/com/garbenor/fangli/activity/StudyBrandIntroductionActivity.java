/*
 * Shows the brand introduction web page in a WebView with JavaScript enabled. The static start
 * method launches it. Back first steps back through the page history and only leaves the screen
 * when there is none.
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
 * Class Name:StudyBrandIntroductionActivity.java Function: 品牌介绍网页界面
 */
public class StudyBrandIntroductionActivity extends BaseActivity {


	WebView webView;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, StudyBrandIntroductionActivity.class));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.study_brand_introduce_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// UTF-8 is used for pages that do not declare their own charset.
		settings.setDefaultTextEncodingName("UTF-8");
		webView.loadUrl("http://m.brand-page.example/w/page");
		webView.setWebViewClient(new StudyBrandWebViewClient(this));
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.study_brand_introduction_activity;
		config.fullScreen = true;
		config.leftButtonResId = R.string.buy_video_brand_introduction;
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
