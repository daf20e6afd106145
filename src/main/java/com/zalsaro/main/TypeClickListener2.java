/*
 * Opens the news list filtered by type, passing it as the "type" extra and filling the type-title
 * format string with the same value.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class TypeClickListener2 implements View.OnClickListener {
    final NewsBoardFragment fragment;
    final String type;

    TypeClickListener2(NewsBoardFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        fragment.startNewsList(
                new Intent().putExtra("type", type).putExtra("title", fragment.getString(R.string.news_list_title_type, new Object[]{type})));
    }
}
