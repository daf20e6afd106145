/*
 * Switches the current topic list activity to hot topics by passing is_hot and a title through
 * applyIntent.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class HotTopicsClickListener implements View.OnClickListener {
    
    private final TopicListActivity activity;
    
    HotTopicsClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.applyIntent(new Intent().putExtra("is_hot", true).putExtra("title", this.activity.getString(R.string.hot_topics)));
    }
}
