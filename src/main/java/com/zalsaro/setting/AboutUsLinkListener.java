/*
 * Click handler on the about screen that launches WebViewActivity. The intent carries no URL or
 * extras, so the page it shows is left to WebViewActivity.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.WebViewActivity;

/**
 * 打开网页页面
 */
class AboutUsLinkListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsLinkListener(AboutUsActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent webIntent = new Intent(activity, WebViewActivity.class);
        activity.startActivity(webIntent);
    }
}
