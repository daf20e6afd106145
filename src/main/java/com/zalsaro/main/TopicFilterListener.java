/*
 * Filters the topic list activity by a live search keyword as the text changes.
 */
package com.zalsaro.main;

import android.text.TextUtils;

import com.zalsaro.common.SearchTextChangeListener;

class TopicFilterListener implements SearchTextChangeListener {
    
    private final TopicListActivity activity;
    
    TopicFilterListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String keyword) {
        this.activity.keyword = keyword;
        // An empty keyword restores the list the activity was opened with. Otherwise every other
        // filter is cleared so only the keyword applies, and the list reloads with refresh(false),
        // unlike TopicSearchListener's refresh(true) on submit.
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.applyIntent(this.activity.getIntent());
        } else {
            this.activity.request.clearParams();
            this.activity.request.putParam("keyword", this.activity.keyword);
            this.activity.refresh(false);
        }
    }
}
