/*
 * Opens a topic list activity for topics with attachments. The fragment's startTopicList adds its
 * board id to these extras.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class AttachesViewClickListener implements View.OnClickListener {
    
    private final TopicListFragment activity;
    
    AttachesViewClickListener(TopicListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startTopicList(new Intent().putExtra("attaches", true).putExtra("title", this.activity.getString(R.string.attaches_topics)));
    }
}
