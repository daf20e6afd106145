/*
 * Opens a topic list activity filtered to topics with attachments. startTopicList adds the
 * fragment's board id to these extras.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class AttachesPostClickListener implements View.OnClickListener {
    
    private final TopicListFragment activity;
    
    AttachesPostClickListener(TopicListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startTopicList(new Intent().putExtra("attaches", true).putExtra("title", this.activity.getString(R.string.attaches_topics)));
    }
}
