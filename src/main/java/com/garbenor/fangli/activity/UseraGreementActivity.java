/*
 * Shows the user agreement. onCreate requests the text with GET_USER_AGREEMENT, and onEventRunEnd
 * renders the returned HTML in a WebView that has JavaScript enabled.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

@SuppressLint("SetJavaScriptEnabled") public class UseraGreementActivity extends BaseActivity {
	
	private WebView webView;

	public static void start(Activity activity){
		Intent i = new Intent(activity,UseraGreementActivity.class);
		activity.startActivity(i);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useragreement);
		webView = (WebView) findViewById(R.id.activity_useragreement_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The request starts as soon as the WebView exists, so the reply always has a view to load
		// into.
		pushEvent(EventCodes.GET_USER_AGREEMENT);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code==EventCodes.GET_USER_AGREEMENT){
			// A failed request leaves the WebView blank, with no message.
			if(event.isSuccess()){
				String content = (String)event.getValueAt(0);
				// With a null base URL, the string is rendered as UTF-8 HTML directly rather than
				// fetched from anywhere.
				webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			}
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.string.user_protocol;
		config.fullScreen = true;
	}

}
