package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the group's url in WebViewActivity.
 */
class ChapterWebLinkClickListener implements View.OnClickListener {

    final ChapterExpandableAdapter adapter;
    final String url;

    ChapterWebLinkClickListener(ChapterExpandableAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        adapter.activity.startActivity(intent);
    }
}
