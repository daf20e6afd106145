/*
 * Web screen that signs the user in to a web app by loading a login URL built from saved
 * preferences, with pull-to-refresh and back navigation through the page history. onCreate builds
 * the URL, passes it to the refresh listener and sets up the web and chrome clients before the
 * first load. onActivityResult answers a pending file-chooser callback for request code 1. Page
 * start and end are reported to the analytics agent in onResume and onPause.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.webui.PullToRefreshWebView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class InformationActivity extends BaseActivity{
	PullToRefreshWebView refreshWebView;
	private WebView webView;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ValueCallback<Uri> filePathCallback;

	int progress = 0;
	private String formatTime(long time) {
		// A time of 0 gives an empty label instead of the epoch date.
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}
	final void refreshLastUpdated() {
		String label = formatTime(System.currentTimeMillis());
		refreshWebView.setLastUpdatedLabel(label);	
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	void loadUrl(String url) {
		webView.loadUrl(url);
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId =R.layout.webview_include_layout;
		config.fullScreen = true;
		config.leftButtonResId = R.string.study_boutiquevideo;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && filePathCallback != null) {
			// A cancelled pick or missing data is delivered as null; the callback is then cleared,
			// so it is answered only once.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		SharedPreferences shareRef = getSharedPreferences("userAndPass", MODE_PRIVATE);
		String user = "";
		// The password comes from the same preferences, and a missing value becomes an empty
		// string.
		String pass = shareRef.getString("pwd", "");
		
		String user_name = shareRef.getString("user", null);
		// With no saved user name, the saved login id is used instead, with a fixed domain suffix
		// appended when it has no @ sign.
		if(user_name == null || user_name.length() == 0){
			String pre_login_uid = shareRef.getString("loginuid", null);
			if(pre_login_uid != null && pre_login_uid.indexOf("@") < 0){
				pre_login_uid = pre_login_uid +"@users.example";
			}
			user = pre_login_uid;
		}else{
			
		    // A saved name without @ gets a "u" prefix, so 12345 becomes u12345; a name that
		    // already has @ is sent as it is.
		    if(user_name.indexOf("@") < 0 ){
		    	user = "u"+user_name;
			}else{
				user = user_name;
			}
		}
	   // Both values are URL-encoded into the query string with the platform default charset.
	   String url = "http://qa.vendor.example/applogin.html?user_name=" + URLEncoder.encode(user)
			   + "&password=" + URLEncoder.encode(pass);
		refreshWebView = (PullToRefreshWebView)this.findViewById(R.id.refreshCourseTable);
		// The refresh listener is given the same login URL that the first load uses.
		refreshWebView.setOnRefreshListener(new InformationRefreshListener(this, url));
		webView = refreshWebView.getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new InformationWebViewClient(this));
		loadUrl(url);
		// The last-updated label is stamped when the first load starts.
		refreshLastUpdated();
		webView.setWebChromeClient(new InformationChromeClient(this));
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back steps through the web history while there is a page to go back to; only then
			// does it fall through to the default handling.
			if (webView != null) {
				webView.getUrl();
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent records the time spent on the "Information"
		// page.
		MobclickAgent.onPageEnd("Information");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Information");
		MobclickAgent.onResume(this);
	}
}
