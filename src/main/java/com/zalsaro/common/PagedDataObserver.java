/*
 * Observer that, on each change, hands the host NetworkListFragment its data list through
 * onListLoaded.
 */
package com.zalsaro.common;

import android.database.DataSetObserver;

class PagedDataObserver extends DataSetObserver {
    final NetworkListFragment host;

    PagedDataObserver(NetworkListFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        this.host.onListLoaded(this.host.getDataList());
    }
}
