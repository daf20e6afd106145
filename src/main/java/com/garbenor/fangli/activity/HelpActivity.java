/*
 * Help screen that fetches its HTML through a getHelpContent event and shows it in a progress web
 * view. onCreate binds the web view before pushing the event, because onEventRunEnd loads the
 * returned string straight into it; slide animations play when the screen opens and when back is
 * pressed.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.view.ProgressWebView;
import com.garbenor.im.ui.BaseActivity;

public class HelpActivity extends BaseActivity {
	
	private ProgressWebView webView;
	protected WebViewClient webViewClient;
	
	{
		// The instance initializer creates the client before onCreate runs, so initWebView can
		// attach it.
		webViewClient = new HelpWebViewClient(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebView() {
		webView = (ProgressWebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);
		// Focus is switched off here and requested again on each touch-down in dispatchTouchEvent.
		webView.setFocusableInTouchMode(false);
		webView.setFocusable(false);	
	}
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity,HelpActivity.class));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
    	config.leftButtonResId = R.string.setting_help;
    	config.fullScreen = true;
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each finger-down gives focus back to the web view before normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			webView.requestFocus();
			webView.requestFocusFromTouch();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initWebView();
		
		pushEvent(EventCodes.getHelpContent);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);		
		int eventCode = event.getCode();
		if (eventCode == EventCodes.getHelpContent) {
			if (event.isSuccess()) {
				String content = (String) event.getValueAt(0);
				// The content is loaded as a string with a base URL, so relative links and
				// resources in the HTML resolve against that host; the last argument is the
				// history URL.
				webView.loadDataWithBaseURL("http://app.vendor.example", content, "text/html", "utf-8", "");//这里小心.我们需要使用这个....加载.String
			}
		}
	}
}
