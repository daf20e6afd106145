/*
 * Opens a topic list of hot topics for the fragment's board. It is attached to the hot badge of
 * topic rows in TopicListFragment.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class HotFilterClickListener implements View.OnClickListener {
    
    private final TopicListFragment activity;
    
    HotFilterClickListener(TopicListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startTopicList(new Intent().putExtra("is_hot", true).putExtra("title", this.activity.getString(R.string.hot_topics)));
    }
}
