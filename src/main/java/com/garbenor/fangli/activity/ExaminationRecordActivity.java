/*
 * Shows the exam records page for the current session in a WebView, building the URL from
 * FLApplication.sessionTag. JavaScript, UTF-8 text and built-in zoom are turned on before the page
 * loads. The back key first steps back through the WebView's history and leaves the activity only
 * when there is no page to go back to.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

public class ExaminationRecordActivity extends BaseActivity{

	/**
	 * Opens the screen with a plain intent, without extras.
	 */
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity,ExaminationRecordActivity.class));
	}
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView)findViewById(R.id.webview_examination);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setBuiltInZoomControls(true);
		// The session tag is placed inside the page name, so each session loads its own records
		// page.
		webView.loadUrl("http://new.examrecords.example/vkeplus/phoneOnlExmtextRecord-"+FLApplication.sessionTag+".html");
		webView.setWebViewClient(new ExaminationWebViewClient(this));
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.titleResId = R.layout.activity_syncbrowser;
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.examination_record;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true tells the system the key was handled. Otherwise the result comes from the
		// default handling.
		boolean result = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(webView != null){
				webView.getUrl();
			}
			// The default back handling runs when the WebView is missing or has no history.
			// Otherwise the key only moves the page back.
			if(webView == null||!webView.canGoBack()){
				result = super.onKeyDown(keyCode, event);
			}else{
				webView.goBack();
				result = true;
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
