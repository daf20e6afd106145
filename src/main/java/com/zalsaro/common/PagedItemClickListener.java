/*
 * Turns a list click into a data position and passes it with its item to
 * PagedListFragment.onItemClick.
 */
package com.zalsaro.common;

import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.network.JsonWrapper;

class PagedItemClickListener implements AdapterView.OnItemClickListener {
    final PagedListFragment fragment;

    PagedItemClickListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // ListView positions count header views: with two headers a click at 3 is item 1, and
        // clicks on headers go negative and are dropped.
        position -= this.fragment.getListView().getHeaderViewsCount();
        if(position >= 0) {
            JsonWrapper item = this.fragment.getAdapter().getResultAt(position);
            if(item != null) {
                this.fragment.onItemClick(view, position, id, item);
            }
        }

    }
}
