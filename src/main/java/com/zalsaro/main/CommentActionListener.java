package com.zalsaro.main;

import android.content.Intent;

import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.OnActionListener;

class CommentActionListener implements OnActionListener {
    final NewsViewActivity activity;

    CommentActionListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // locked comes from "is_locked" in NewsDetailCallback. When the news is locked, a notice
        // is shown and the comment screen is never opened.
        if (activity.locked) {
            new CustomAlertDialogBuilder(activity.getContext()).setTitle(R.string.news_locked_message)
                    .setPositiveButton(R.string.ok, null).create().show();
            return;
        }
        Intent intent = new Intent(activity.getContext(), CommentPostActivity.class);
        intent.putExtra("title", activity.getString(R.string.title_post_comment_news));
        intent.putExtra("news_id", activity.newsId);
        // The screen is opened for a result, and a custom transition is applied right after.
        activity.launchForResult(intent);
        activity.overridePendingTransition(R.anim.enter_from_down, R.anim.keep_activity);
    }
}
