/*
 * Adapter whose rows come from the given PagedListFragment's getItemView, which receives the
 * JsonWrapper for each position.
 */
package com.zalsaro.common;

import android.view.View;
import android.view.ViewGroup;

public class PagedListAdapter extends DataListAdapter {

    final PagedListFragment fragment;

    public PagedListAdapter(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        return fragment.getItemView(pos, v, parent, getResultAt(pos));
    }
}
