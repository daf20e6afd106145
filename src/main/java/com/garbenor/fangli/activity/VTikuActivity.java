/*
 * Opens an online exam list page in a WebView, with JavaScript and zoom controls on. The page
 * address is built by inserting FLApplication.vTikuId into a fixed URL pattern. The back key first
 * steps back through the page history and closes the screen only once there is no earlier page.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

public class VTikuActivity extends BaseActivity {
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView=(WebView) findViewById(R.id.activity_webview_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setBuiltInZoomControls(true);
		// The page id is read when onCreate runs, so a later change to FLApplication.vTikuId only
		// affects screens opened after it.
		webView.loadUrl("http://tiku.example/plus/phoneOnlExmList-" + FLApplication.vTikuId + ".html");
		webView.setWebViewClient(new TikuWebViewClient(this));
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.activity_webview;
		config.fullScreen = true;
		config.titleResId = R.string.V_tiku;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 监听返回键
			if(webView!=null){
				webView.getUrl();
				// Returning true consumes the key, so the activity stays open while there is page
				// history to go back through.
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
