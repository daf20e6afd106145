/*
 * Switches the current topic list activity to topics with attachments by handing the attaches flag
 * and a matching title to applyIntent.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class AttachesFilterClickListener implements View.OnClickListener {
    
    private final TopicListActivity activity;
    
    AttachesFilterClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.applyIntent(new Intent().putExtra("attaches", true).putExtra("title", this.activity.getString(R.string.attaches_topics)));
    }
}
