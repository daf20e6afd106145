/*
 * On each adapter change, hands the fragment's current items to its onDataLoaded hook.
 */
package com.zalsaro.common;

import android.database.DataSetObserver;

class PagedListDataObserver extends DataSetObserver {
    final PagedListFragment fragment;

    PagedListDataObserver(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        this.fragment.onDataLoaded(this.fragment.getItems());
    }
}
