package com.zalsaro.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    ProgressBar progressBar;

    String url;

    /**
     * Reloads the stored url after the base refresh; onCreate calls it with false once the WebView
     * is set up.
     */
    @Override
    public void refresh(boolean showLoading) {
        super.refresh(showLoading);
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalsaro_webview;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        url = getIntent().getStringExtra("url");
        setTitle(R.string.text_webview);
        // The close item is added before the url check, so it exists even on the path that
        // finishes at once.
        addMenuItem(R.string.menu_close, R.drawable.icon_close12x12, new WebViewBackListener(this));
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("url is empty!");
            finish();
            return;
        }
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            url = "http://" + url;
        }
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf8");
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        refresh(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first walks the WebView's own history, and the superclass handles it only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    //页面停止显示
    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView follow the activity lifecycle, alongside the analytics
        // page end and start.
        webView.onPause();
        // 统计页面
        MobclickAgent.onPageEnd("WebView");
        MobclickAgent.onPause(this);
    }

    //页面显示
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // 统计页面
        MobclickAgent.onPageStart("WebView");
        MobclickAgent.onResume(this);
    }
}
