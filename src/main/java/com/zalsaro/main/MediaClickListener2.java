/*
 * Opens the news list filtered by a media name, passing it as the "media" extra and filling the
 * media-title format string with it.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class MediaClickListener2 implements View.OnClickListener {
    final NewsBoardFragment fragment;
    final String media;

    MediaClickListener2(NewsBoardFragment fragment, String media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void onClick(View v) {
        fragment.startNewsList(new Intent().putExtra("media", media).putExtra("title", fragment.getString(R.string.news_list_title_media, new Object[]{media})));
    }
}
