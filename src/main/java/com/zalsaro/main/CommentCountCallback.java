/*
 * Reacts to loaded news data by updating the activity's comment counter from the "comment_count"
 * field, and does nothing else.
 */
package com.zalsaro.main;

import com.zalsaro.network.JsonWrapper;

class CommentCountCallback implements NewsDataCallback {
    final NewsViewActivity activity;

    CommentCountCallback(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsLoaded(JsonWrapper newsData) {
        activity.showCommentCount(newsData.getInt("comment_count"));
    }
}
