/*
 * Opens the news list in search mode by passing "search" true and the search title to the
 * fragment's startNewsList.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final NewsBoardFragment fragment;

    SearchClickListener2(NewsBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startNewsList(
                new Intent().putExtra("search", true).putExtra("title", fragment.getString(R.string.news_list_title_search)));
    }
}
