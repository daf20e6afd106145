/*
 * Scrolls the topic view's list back to its first row when the action fires.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnActionListener;

class TopicViewScrollListener implements OnActionListener {
    
    private final TopicViewActivity activity;
    
    TopicViewScrollListener(TopicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.getListView().setSelection(0);
    }
}
