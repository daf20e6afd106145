package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

class NewsDetailCallback implements NewsDataCallback {
    final NewsViewActivity activity;

    NewsDetailCallback(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsLoaded(JsonWrapper newsData) {
        // The comment bar appears only once data has arrived.
        activity.commentView.setVisibility(View.VISIBLE);
        // locked must be set before the hint text and the fragment lock below, because both read
        // it.
        activity.locked = newsData.getBoolean("is_locked");
        activity.commentView.setHintText(activity.locked ? activity.getString(R.string.news_locked_message) : activity.getString(R.string.show_hint_replay));
        activity.showCommentCount(newsData.getInt("comment_count"));
        activity.setCollected(newsData.getBoolean("mark_value"));
        activity.sourceUrl = newsData.getString("share_url");
        activity.sourceName = newsData.getString("share_title");
        // The comment fragment may not exist yet, and then the lock state is only kept in the
        // activity flag.
        if (activity.commentFragment != null) {
            activity.commentFragment.setLocked(activity.locked);
        }
    }
}
