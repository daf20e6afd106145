/*
 * Switches the current topic list activity to one topic type by passing the type filter and a
 * title formatted with it through applyIntent.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class TypeTopicClickListener implements View.OnClickListener {
    
    private final TopicListActivity activity;
    
    private final String type;
    
    TypeTopicClickListener(TopicListActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        this.activity.applyIntent(new Intent().putExtra("type", this.type).putExtra("title", this.activity.getString(R.string.help_topics, this.type)));
    }
}
