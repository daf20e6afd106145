/*
 * Shows the zoom popup anchored on the clicked view by passing that view to showZoomPopup.
 */
package com.zalsaro.main;

import android.view.View;

class NewsViewClickListener implements View.OnClickListener {
    final NewsViewActivity activity;

    NewsViewClickListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showZoomPopup(view);
    }
}
