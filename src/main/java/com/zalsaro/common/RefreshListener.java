/*
 * A swipe down on the refresh layout starts a full refresh through BaseActivity.refresh(true).
 */
package com.zalsaro.common;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseActivity owner;
    
    RefreshListener(BaseActivity activity)
    {
        owner = activity;
    }
    
    @Override
    public void onRefresh() {
        owner.refresh(true);
    }
}
