package com.zalsaro.common;

import android.widget.AbsListView;

/**
 * Marks the host's bottom as reached once the last row is on screen, then asks it to reload when
 * scrolling stops.
 */
class BaseScrollListener implements AbsListView.OnScrollListener {
    final NetworkListFragment host;

    BaseScrollListener(NetworkListFragment host) {
        this.host = host;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A total of zero is excluded so that an empty list does not count as the end.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            this.host.reachedBottom = true;
        } else {
            this.host.reachedBottom = false;
        }

        this.host.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll state of 0 means idle; reload only when the end was reached and more data
        // remains.
        if(scrollState == SCROLL_STATE_IDLE && this.host.reachedBottom && !this.host.noMoreData) {
            this.host.reload();
        }

    }
}
