/*
 * Adapter whose rows are built by the given NetworkListFragment's createItemView, which receives
 * each position's JsonWrapper item.
 */
package com.zalsaro.common;

import android.view.View;
import android.view.ViewGroup;

public class PagedAdapter extends DataListAdapter {

    final NetworkListFragment host;

    public PagedAdapter(NetworkListFragment host) {
        this.host = host;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        return host.createItemView(pos, v, parent, getResultAt(pos));
    }
}
