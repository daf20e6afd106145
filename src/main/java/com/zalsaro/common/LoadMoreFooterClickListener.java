/*
 * On click, asks the given PagedListFragment to refresh; the fragment attaches it to its footer's
 * load-more button.
 */
package com.zalsaro.common;

import android.view.View;

class LoadMoreFooterClickListener implements View.OnClickListener {
    final PagedListFragment fragment;

    LoadMoreFooterClickListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.refresh();
    }
}
