/*
 * On click, asks the given PagedListFragment to refresh; the fragment attaches it to its footer's
 * retry button.
 */
package com.zalsaro.common;

import android.view.View;

class RetryFooterClickListener implements View.OnClickListener{
    final PagedListFragment fragment;

    RetryFooterClickListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.refresh();
    }}
