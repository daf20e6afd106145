/*
 * Switches the news activity to page 1 when its action fires; the sibling listener selects page 0.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnActionListener;

class NewsTabOneClickListener implements OnActionListener {
    final NewsViewActivity activity;

    NewsTabOneClickListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.setPage(1);
    }
}
