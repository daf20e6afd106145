/*
 * Opens the news list in collected mode by passing "is_collect" true and the collect title to the
 * fragment's startNewsList.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class CollectClickListener2 implements View.OnClickListener {
    final NewsBoardFragment fragment;

    CollectClickListener2(NewsBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startNewsList(
                new Intent().putExtra("is_collect", true).putExtra("title", fragment.getString(R.string.news_list_title_collect)));
    }
}
