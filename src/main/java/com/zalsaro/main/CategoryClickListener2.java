/*
 * Opens a topic list for one category of the fragment's board. TopicListFragment.onRefreshed
 * creates one of these for each category label in the navigator.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;

class CategoryClickListener2 implements View.OnClickListener {
    
    private final TopicListFragment fragment;
    
    private final String category;
    private final CharSequence name;
    
    CategoryClickListener2(TopicListFragment fragment, String category, CharSequence name) {
        this.fragment = fragment;
        this.category = category;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // The category's display name fills the title's format string, while its value, not its
        // label, is sent as the category filter.
        this.fragment.startTopicList(new Intent().putExtra("category", this.category).putExtra("title", this.fragment.getString(R.string.category_topics, this.name.toString())));
    }
}
