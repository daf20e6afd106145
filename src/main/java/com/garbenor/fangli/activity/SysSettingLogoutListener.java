/*
 * On confirmation, loads a fixed logout page in a hidden WebView, then logs out of the app and
 * opens the login screen.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.garbenor.fangli.FLApplication;

/** 确认操作 */
class SysSettingLogoutListener implements DialogInterface.OnClickListener {
	final SysSettingActivity activity;
	SysSettingLogoutListener(SysSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The WebView is built from the activity but never added to a layout; its client keeps
			// redirects inside it.
			WebView webView = new WebView(activity);
			
			webView.loadUrl("http://qa.example/?/account/logout/");//退出子站账号
			webView.setWebViewClient(new LogoutWebViewClient(this));
			webView.setVisibility(View.GONE);
			FLApplication.logout();
			LoginActivity.start(activity);		
		} 
	}
}
