/*
 * Opens a topic list activity in search mode for the fragment's board. TopicListFragment wires it
 * as the action of its header search view.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class SearchOpenListener implements View.OnClickListener {
    
    private final TopicListFragment activity;
    
    SearchOpenListener(TopicListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startTopicList(new Intent().putExtra("search", true).putExtra("title", this.activity.getString(R.string.search_topic_total)));
    }
}
