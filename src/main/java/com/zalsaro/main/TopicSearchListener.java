/*
 * Applies a submitted search keyword to the topic list activity.
 */
package com.zalsaro.main;

import android.text.TextUtils;

import com.zalsaro.common.SearchSubmitListener;

class TopicSearchListener implements SearchSubmitListener {
 
    private final TopicListActivity activity;
    
    TopicSearchListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String keyword) {
        this.activity.keyword = keyword;
        // An empty keyword restores the activity's original intent. Otherwise all other params are
        // cleared, the keyword is set, and the list reloads with refresh(true).
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.applyIntent(this.activity.getIntent());
        } else {
            this.activity.request.clearParams();
            this.activity.request.putParam("keyword", this.activity.keyword);
            this.activity.refresh(true);
        }
    }
}
