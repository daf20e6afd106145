/*
 * Click handler that calls MarkListActivity.openFavorites. Despite the class name and its header,
 * it triggers no list refresh itself.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 刷新列表
 */
class MarkListRefreshListener implements View.OnClickListener {
    final MarkListActivity activity;

    MarkListRefreshListener(MarkListActivity context) {
        this.activity = context;
    }

    /**
     * Opens my favourite video courses.
     */
    @Override
    public void onClick(View view) {
        activity.openFavorites();
    }
}
