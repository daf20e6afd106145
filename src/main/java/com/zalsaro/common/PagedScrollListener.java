package com.zalsaro.common;

import android.widget.AbsListView;

/**
 * Flags the bottom as reached when the last row becomes visible, and fetches the next page when
 * scrolling stops, unless this is the last page or a page is still loading.
 */
class PagedScrollListener implements AbsListView.OnScrollListener {
    final PagedListFragment fragment;

    PagedScrollListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //firstVisibleItem第一条可视item的索引，visibleItemCount 可视item总数量 totalItemCount item总数量
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            this.fragment.reachedBottom = true;
        } else {
            this.fragment.reachedBottom = false;
        }

        this.fragment.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll state of 0 means idle. No page is asked for while one is still loading.
        if(scrollState == SCROLL_STATE_IDLE && this.fragment.reachedBottom && !this.fragment.lastPage
                && !this.fragment.loading) {
            this.fragment.refresh();
        }
    }
}
