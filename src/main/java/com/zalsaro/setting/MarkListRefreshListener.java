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
     * Passes the click to the activity's reloadList.
     */
    @Override
    public void onClick(View view) {
        activity.reloadList();
    }
}
