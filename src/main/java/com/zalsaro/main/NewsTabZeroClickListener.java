/*
 * Switches the news activity to page 0 when its action fires; the sibling listener selects page 1.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnActionListener;

class NewsTabZeroClickListener implements OnActionListener {
    final NewsViewActivity activity;

    NewsTabZeroClickListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.setPage(0);
    }
}
