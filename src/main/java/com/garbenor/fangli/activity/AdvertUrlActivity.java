/*
 * Shows a web page in a pull-to-refresh WebView with JavaScript on and UTF-8 as the default text
 * encoding. The page address goes through a static field that start sets just before launching,
 * and onCreate loads it once and stamps the refresh label with the current time. The back key
 * steps back through the page history before it leaves the screen. A file-chooser result with
 * request code 1 is handed to the pending callback and the callback is then cleared.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.webui.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class AdvertUrlActivity extends BaseActivity {

	private WebView webView;

	/**
	 * Pending callback for a file choice; onActivityResult answers it once and sets it to null.
	 */
	private ValueCallback mFilePathCallback;

	PullToRefreshWebView refreshWebView;
	@SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Static, so it is shared by all instances and each start call overwrites it; onCreate reads
	 * whatever value was last set.
	 */
	static String url = "";
	
	int requestCount = 0;
	
	/**
	 * Zero gives an empty label; any other millisecond time is formatted with the month-day
	 * hour:minute pattern.
	 */
	private String formatTime(long mtime) {
		return 0 == mtime ? "" : dateFormat.format(new Date(mtime));
	}
	
	public static void start(Activity activity,String strurl) {
		url = strurl;
		Intent intent = new Intent(activity, AdvertUrlActivity.class);
		activity.startActivity(intent);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
    void loadUrl(String url){
		webView.loadUrl(url);
	}

	/**
	 * Called once in onCreate with the current time; refresh handling lives in
	 * AdvertUrlRefreshListener.
	 */
	final void updateLastUpdatedLabel() {
		// 显示更新时长
		String lastUpdated = formatTime(System.currentTimeMillis());
		refreshWebView.setLastUpdatedLabel(lastUpdated);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled pick, or one with no returned Intent, still reaches the callback with a null
		// Uri, so the page is not left waiting.
		if (requestCode == 1) {
			Uri result = null;
			if (null == mFilePathCallback)
				return;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			mFilePathCallback.onReceiveValue(result);// 一定要回调,否则后续操作无法进行
			mFilePathCallback = null;
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		refreshWebView = (PullToRefreshWebView) this.findViewById(R.id.refreshweb);

		refreshWebView.setOnRefreshListener(new AdvertUrlRefreshListener(this));
		// The WebView comes from the refresh wrapper, so settings and clients apply to the view
		// inside the pull-to-refresh layout.
		webView = refreshWebView.getRefreshableView();
		//开启js功能
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");

		webView.setWebViewClient(new AdvertWebViewClient(this));

		// 加载需要显示的网页
		loadUrl(url);

		updateLastUpdatedLabel();
		webView.setWebChromeClient(new AdvertWebChromeClient(this));
	}
	/**
	 * Sets the layout that contains the refreshweb view used in onCreate, and a title bar showing
	 * the app name.
	 */
	@Override
    protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.advert_url;
		config.showTitleBar = true;
		config.titleTextId = R.string.app_name;
	}
	/**
	 * Returning true on back keeps the user on this screen while the WebView has history; with no
	 * history the key goes on to the default handling, which leaves.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// webview代码
			if (webView != null) {
				String strUrl = webView.getUrl();
				// ,点击返回,返回上一页面而不是推出浏览器
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
