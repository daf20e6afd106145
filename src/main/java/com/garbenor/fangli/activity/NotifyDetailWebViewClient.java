/*
 * Web view client for the notice detail page; when a page finishes it runs only the default
 * behaviour, and it keeps a reference to its activity.
 */
package com.garbenor.fangli.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotifyDetailWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    final NotifyDetailActivity activity;

    NotifyDetailWebViewClient(NotifyDetailActivity activity) {
        this.activity = activity;
    }
}
