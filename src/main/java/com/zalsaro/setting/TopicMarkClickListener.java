/*
 * Click handler on the marks screen that opens TopicListActivity with the mark_topic string as its
 * title and mark_value set to true, matching the news and question handlers.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.TopicListActivity;

/**
 * 收藏的话题列表
 */
class TopicMarkClickListener implements View.OnClickListener {
    final MarkListActivity activity;

    TopicMarkClickListener(MarkListActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getActivity(), TopicListActivity.class);
        i.putExtra("title", activity.getString(R.string.mark_topic));
        i.putExtra("mark_value", true);
        activity.startActivity(i);
    }
}
