/*
 * Shows the start advert's link in a WebView with JavaScript enabled. startWithUrl stores the link
 * in a static field before launching, and onCreate loads whatever that field holds.
 * finishAdvertWebViewUrl moves on to the main or login screen and pushes CHECK_UPDATE. Back steps
 * through the page history before leaving.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

/**
 * Class Name:StartAdvertUrlWebviewActivity.java
 * Function: 从启动广告页跳转出来的界面，该界面显示的网页内容有启动广告页决定
 */
public class StartAdvertUrlWebviewActivity extends BaseActivity {

	WebView webView;
	/**
	 * One value shared by all instances; each startWithUrl call overwrites it, and it stays ""
	 * until the first call.
	 */
	private static String url = "";

	public static void startWithUrl(Activity activity, String link) {
		Intent intent = new Intent(activity, StartAdvertUrlWebviewActivity.class);
		// Set before startActivity so that the new instance's onCreate reads this link.
		url = link;
		activity.startActivity(intent);
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.ad_webview_activity;
		config.fullScreen = true;
		config.leftButtonResId = R.string.start_advert_url;
	}

	/**
	 * 从Url跳转回主界面或登录界面
	 * @param v
	 */
	public void finishAdvertWebViewUrl(View v) {
		// Uses the same routing as the advert screen's skip: main screen with IM credentials,
		// login screen without.
		boolean hasCredentials = FLApplication.hasImCredentials();
		if (hasCredentials) {
			MainActivity.start(StartAdvertUrlWebviewActivity.this);
		} else
			LoginActivity.start(StartAdvertUrlWebviewActivity.this);
		EventManager.getInstance().pushEvent(EventCodes.CHECK_UPDATE);
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.advert_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// The page load starts before the custom WebViewClient is attached.
		webView.loadUrl(url);
		webView.setWebViewClient(new StartAdvertUrlWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// When there is no history to go back to, or webView is null, the key goes to the default
		// handling.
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
