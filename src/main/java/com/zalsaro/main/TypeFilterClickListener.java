/*
 * Opens a topic list filtered to one topic type for the fragment's board, titled with that type.
 * TopicListFragment attaches it to each row's type badge.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class TypeFilterClickListener implements View.OnClickListener {
    
    private final TopicListFragment fragment;
    
    private final String type;
    
    TypeFilterClickListener(TopicListFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startTopicList(new Intent().putExtra("type", this.type).putExtra("title", this.fragment.getString(R.string.help_topics, this.type)));
    }
}
